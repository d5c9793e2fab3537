/*
 * Declares a final class with no members, constructors or behavior.
 */
package com.player;

public final class EmptyHolder
{	
}
