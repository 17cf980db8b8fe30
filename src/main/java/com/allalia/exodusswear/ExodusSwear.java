/*
 * Censors player chat by replacing each configured word with repeated symbols, and lets staff
 * manage that word list through the /epvp command. The word list and the symbol live in the plugin
 * config under "swear-words" and "censor-symbol". Each change reads the list, edits it, writes it
 * back and saves the file. The chat listener runs censor on every message unless the sender holds
 * epvp.bypass.
 */
package com.allalia.exodusswear;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ExodusSwear extends JavaPlugin implements Listener {

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		
		saveDefaultConfig();

		if(getSwearWords() == null) {
			getConfig().set("swear-words", new ArrayList<String>());
			saveConfig();
		}
	}
	
	public void onDisable() {
		
	}
	
	public List<String> getSwearWords() {
		return getConfig().getStringList("swear-words");
	}
	
	public String getCensorSymbol() {
		return getConfig().getString("censor-symbol");
	}
	
	public void setCensorSymbol(String symbol) {
		getConfig().set("censor-symbol", symbol);
		saveConfig();
	}
	
	public void saveSwearWord(String word) {
		List<String> swearWords = getSwearWords();
		
		// Words are stored lowercase and skipped if already present, so adding "Darn" and then
		// "DARN" keeps a single "darn"; censor matches case-insensitively anyway.
		if(!swearWords.contains(word.toLowerCase())) swearWords.add(word.toLowerCase());
		
		getConfig().set("swear-words", swearWords);
		saveConfig();
	}
	
	public void removeSwearWord(String word) {
		List<String> swearWords = getSwearWords();
		
		// The word is lowercased to match the stored form; removing an absent word leaves the list
		// unchanged but still saves.
		swearWords.remove(word.toLowerCase());
		
		getConfig().set("swear-words", swearWords);
		saveConfig();
	}
	
	/**
	 * Words are applied in list order on the running result, with no word boundaries, so "heck"
	 * also masks part of "hecking": with symbol "*", "HECK yes" becomes "**** yes".
	 */
	public String censor(String string) {
		String censored = string;
		
		for(String swearWord : getSwearWords()) {
			String censor = "";
			
			// The symbol is repeated once per character, so a one-character symbol keeps the
			// message length and a two-character symbol doubles the masked part.
			for(int i = 0; i < swearWord.length(); i++) censor += getCensorSymbol();
			
			// Swear words and the replacement are matched literally, ignoring case
			censored = censored.replaceAll("(?i)" + Pattern.quote(swearWord), Matcher.quoteReplacement(censor));
		}
		
		return censored;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getLabel().equalsIgnoreCase("epvp")) {
			if(args.length >= 1 && args[0].equalsIgnoreCase("add")) {
				if(sender.hasPermission("epvp.add")) {
					if(args.length == 1) {
						sender.sendMessage(ChatColor.RED + "Command Usage: /epvp add <Swear Word>");
					} else {
						String word = "";
	
						// Remaining arguments are joined with single spaces so multi-word phrases
						// work: "/epvp add bad word" yields "bad word " and then "bad word".
						for(int i = 1; i < args.length; i++) word += args[i] + " ";
	
						word = word.substring(0, word.length() - 1);
	
						saveSwearWord(word);
	
						sender.sendMessage(ChatColor.GREEN + "Added swear word \"" + word + "\".");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to run that command!");
				}
			} else if(args.length >= 1 && args[0].equalsIgnoreCase("remove")) {
				if(sender.hasPermission("epvp.remove")) {
					if(args.length == 1) {
						sender.sendMessage(ChatColor.RED + "Command Usage: /epvp remove <Swear Word>");
					} else {
						String word = "";

						for(int i = 1; i < args.length; i++) word += args[i] + " ";
						
						word = word.substring(0, word.length() - 1);

						removeSwearWord(word);

						sender.sendMessage(ChatColor.GREEN + "Removed swear word \"" + word + "\".");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to run that command!");
				}
			} else if(args.length >= 1 && args[0].equalsIgnoreCase("list")) {
				if(sender.hasPermission("epvp.list")) {
					if(args.length != 1) {
						sender.sendMessage(ChatColor.RED + "Command Usage: /epvp list");
					} else {
						sender.sendMessage(ChatColor.GREEN + "Swear Words:");

						for(String word : getSwearWords()) sender.sendMessage(ChatColor.GRAY + "- " + word);
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to run that command!");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Command Usage: /epvp <add [Swear Word]|remove [Swear Word]|list>");
			}
		}

		// Returning true in every case keeps Bukkit from also printing the plugin.yml usage text.
		return true;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent evt) {
		if(!evt.getPlayer().hasPermission("epvp.bypass")) evt.setMessage(censor(evt.getMessage()));
	}
	
}
