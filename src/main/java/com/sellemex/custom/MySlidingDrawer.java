/*
 * An empty public class with only the implicit default constructor.
 */
package com.sellemex.custom;

public class MySlidingDrawer {
}
