package me.taldavan.mazegenerator.generator;

import java.util.ArrayList;
import java.util.List;

import me.taldavan.mazegenerator.maze.Maze;

/**
 * Holds the generators and shares the most block changes per second (BPS) among the started ones.
 */
public class GeneratorManager{
	private static GeneratorManager instance;
	private List<Generator> generators = new ArrayList<Generator>();
	/**
	 * The default share, as the "@ 1000BPS" message in the tests shows.
	 */
	private int bps = 1000;

	public GeneratorManager(){
		instance = this;
	}

	public static GeneratorManager getInstance(){
		return instance;
	}

	public Generator newGenerator(Maze maze){
		Generator genny = new Generator(maze);
		generators.add(genny);
		return genny;
	}

	public List<Generator> getGenerators(){
		return generators;
	}

	public void removeGenerator(Generator genny){
		generators.remove(genny);
		updateInt();
	}

	public void setBPS(int bps){
		this.bps = bps;
		updateInt();
	}

	/**
	 * Spreads the BPS evenly over the started generators.
	 */
	public void updateInt(){
		// Only started generators get a share. A new one gets none until it starts and this runs
		// again.
		List<Generator> started = new ArrayList<Generator>();
		for(Generator genny : generators){
			if(genny.hasStarted()) started.add(genny);
		}
		for(Generator genny : started){
			// Integer division: 1000 over 3 gives 333 each. With none started this never runs, so
			// there is no division by zero.
			genny.setbps(bps / started.size());
		}
	}
}
