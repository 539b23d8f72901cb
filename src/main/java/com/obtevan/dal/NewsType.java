package com.obtevan.dal;

/** The three IPP Media sections; toString() gives the name stored in the database. */
public enum NewsType {
	NEWS, BUSINESS, SPORT
}
