/*
 * Empty final class with no members or behavior.
 */
package com.ralrazo;

public final class Placeholder { }
