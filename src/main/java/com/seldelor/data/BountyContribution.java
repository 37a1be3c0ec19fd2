package com.seldelor.data;

/** One "placed" line on a bounty - who added how much (a target's bounty can stack from several posters). */
public class BountyContribution {
	public String posterName;
	public long amount;

	/**
	 * Gives Gson a constructor to use when reading contributions from the file.
	 */
	public BountyContribution() {}

	public BountyContribution(String posterName, long amount) {
		this.posterName = posterName;
		this.amount = amount;
	}
}
