/*
 * Defines age brackets, each with a message key for its label. `getAge` maps a whole number of
 * years to a bracket.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum Age {

	BELOW_THIRTY("enum.age.below-thirty"),

	ABOVE_THIRTY("enum.age.above-thirty"),

	ABOVE_THIRTY_FIVE("enum.age.above-thirty-five"),

	ABOVE_FORTY("enum.age.above-forty"),

	ABOVE_FORTY_FIVE("enum.age.above-forty-five"),

	ABOVE_FIFTY("enum.age.above-fifty"),

	ABOVE_FIFTY_FIVE("enum.age.above-fifty-five"),

	ABOVE_SIXTY("enum.age.above-sixty");



	String key;

	Age(String key){
		this.key = key;
	}


	public String getKey() {
		return this.key;
	}

	/**
	 * Returns the zero-based declaration position, so adding a bracket in the middle shifts every
	 * later value.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}

	/**
	 * Each lower bound is exclusive except 30, which is inclusive. Worked cases: 29 gives
	 * `BELOW_THIRTY`, 30 and 35 give `ABOVE_THIRTY`, 36 gives `ABOVE_THIRTY_FIVE`, 60 gives
	 * `ABOVE_FIFTY_FIVE` and 61 gives `ABOVE_SIXTY`. A negative age gives `BELOW_THIRTY`.
	 */
	public static Age getAge(int age){
		return age > 60 ? ABOVE_SIXTY : age > 55 ? ABOVE_FIFTY_FIVE : age > 50 ? ABOVE_FIFTY : age > 45 ? ABOVE_FORTY_FIVE : age > 40 ? ABOVE_FORTY : age > 35 ? ABOVE_THIRTY_FIVE : age >= 30 ? ABOVE_THIRTY : BELOW_THIRTY ;
	}
}
