/*
 * Turns the server's version text into an integer, such as 172, for comparison with fixed numbers.
 */
package me.Taldavan.MazeGenerator;

import org.bukkit.Bukkit;

public class Version {

	public static int getVersion(){
		String Craftversion = Bukkit.getServer().getVersion();
		Craftversion = Craftversion.substring(Craftversion.lastIndexOf(':')+2);
		// Remove every occurrence of the trailing character
		Craftversion = Craftversion.replace(Craftversion.substring(Craftversion.length()-1), "");
		// A two-part version such as 1.7 is padded to 1.7.0, so it gives 170.
		if (Craftversion.length() == 3){
			Craftversion = Craftversion + ".0";
		}
		Craftversion = Craftversion.replace(".", "");
		return Integer.parseInt(Craftversion);
	}
}
