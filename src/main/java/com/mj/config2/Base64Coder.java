/*
 * Shared state for coders: an output buffer plus a write position that Base64.encode sizes
 * beforehand and checks afterwards.
 */
package com.mj.config2;

abstract class Base64Coder
{

    public byte buffer[];
    public int position;

    Base64Coder()
    {
    }
}
