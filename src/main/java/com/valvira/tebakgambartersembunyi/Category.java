/*
 * Holds a 1-based category level and its display name without change, so both arrive intact when
 * the object travels as a serialized intent extra.
 */
package com.valvira.tebakgambartersembunyi;

import java.io.Serializable;

/**
 * One category of the list: its 1-based level number and its name. Sent to the game screen as an
 * intent extra, hence Serializable.
 */
public class Category implements Serializable {
  private int level;
  private String name;

  public Category(int level, String name) {
	this.level = level;
	this.name = name;
  }

  public int getLevel() {
	return level;
  }

  public String getName() {
	return name;
  }
}
