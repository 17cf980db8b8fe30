// Stand-in for Bukkit's ChatColor: each colour prints as its colour code.
package org.bukkit;

public enum ChatColor {
	RED, GREEN, GRAY;

	public String toString() {
		return "\u00a7" + "ca7".charAt(ordinal());
	}
}
