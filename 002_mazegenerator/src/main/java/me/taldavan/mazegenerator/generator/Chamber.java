package me.taldavan.mazegenerator.generator;

import java.util.Random;

import org.bukkit.Location;

/**
 * A rectangle of the maze still to be divided: xDimension by zDimension blocks from its corner.
 */
public class Chamber {
	private int xDimension, zDimension;
	private Location corner;

	public Chamber(int xDimension, int zDimension, Location corner){
		this.xDimension = xDimension;
		this.zDimension = zDimension;
		this.corner = corner;
	}

	public Location getBL(){
		return corner;
	}

	public int getXDimension(){
		return xDimension;
	}

	public int getZDimension(){
		return zDimension;
	}

	public int getLeft(){
		return corner.getBlockX();
	}

	public int getRight(){
		// The corner plus the width: a chamber 10 across from X 4 gives 14.
		return getLeft() + xDimension;
	}

	public int getDown(){
		return corner.getBlockZ();
	}

	public int getTop(){
		return getDown() + zDimension;
	}

	/**
	 * "x" where the chamber is wider along X, so that its wall splits X; "z" where it is wider
	 * along Z; either at random where it is square.
	 */
	public String getOrientation(){
		if(xDimension == zDimension){
			// A fresh Random each call, so a square chamber may split either way from one run to
			// the next.
			return new Random().nextBoolean() ? "x" : "z";
		}
		return xDimension > zDimension ? "x" : "z";
	}
}
