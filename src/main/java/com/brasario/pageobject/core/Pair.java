/*
 * Holds two final values; GetControls uses it for an option's value and visible text.
 */
package com.brasario.pageobject.core;

public class Pair<L,R> {

    private final L left;
    private final R right;

    public Pair(L left, R right) {
      this.left = left;
      this.right = right;
    }

    public L getLeft() { return left; }
    public R getRight() { return right; }
  }
