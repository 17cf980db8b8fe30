/*
 * Drives the swear-word plug-in through the stub server and checks its printed output and saved
 * config. Each run call builds a new server on the same folder, with alice as the only operator,
 * so words and settings saved in one run must reappear in the next.
 */
package com.allalia.exodusswear;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.ChatColor.*;
import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.List;

import org.bukkit.Server;
import org.junit.Test;

public class ExodusSwearTest {
	private final File folder = new File("target/test" + System.nanoTime());
	private Server server;

	// Each call starts the server anew: a restart
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(folder, List.of("alice"));
		for(String line : lines) server.run(line);
		return out.toString(UTF_8);
	}

	@Test
	public void enableAddRemoveAndRestart() throws Exception {
		run();
		assertEquals("censor-symbol: '*'\nswear-words: []\n", Files.readString(Path.of(folder + "/plugins/ExodusSwear/config.yml")));
		assertEquals(GREEN + "Added swear word \"Big Heck\".\n", run("alice: /epvp add Big Heck"));
		run("alice: /epvp add BIG HECK", "alice: /epvp add darn");
		// Words come back lower-cased, and the differently cased BIG HECK adds no second entry.
		assertEquals(GREEN + "Removed swear word \"DARN\".\n" + GREEN + "Swear Words:\n" + GRAY + "- big heck\n", run("alice: /epvp remove DARN", "alice: /epvp list"));
	}

	@Test
	public void usageAndRefusal() throws Exception {
		String usage = RED + "Command Usage: /epvp";
		assertEquals(usage + " add <Swear Word>\n" + usage + " remove <Swear Word>\n" + usage + " list\n" + usage + " <add [Swear Word]|remove [Swear Word]|list>\n" + RED + "You do not have permission to run that command!\n",
			run("alice: /epvp add", "alice: /epvp remove", "alice: /epvp list x", "alice: /epvp", "bob: /epvp add heck"));
	}

	@Test
	public void chatAndCensorSymbol() throws Exception {
		run("alice: /epvp add heck");
		// Matching ignores case and each matched letter becomes the symbol; the message from
		// alice, the operator, stays as typed.
		assertEquals("<bob> the ****ing ****\n<alice> heck\n", run("bob: the HECKing heck", "alice: heck"));
		((ExodusSwear) server.plugin).setCensorSymbol("$");
		// The symbol set on the previous instance must survive the restart.
		assertEquals("<bob> $$$$\n", run("bob: heck"));
	}
}
