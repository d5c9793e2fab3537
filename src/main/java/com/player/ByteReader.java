/*
 * Assembles a four-byte little-endian int from bytes[start..start+3], returning 0 when fewer than
 * four bytes remain after start.
 */
package com.player;

public final class ByteReader
{	
	static final int readIntLe( byte[] bytes, final int start )
	{
		if( start + 3 >= bytes.length )
			return 0;
		
		int r = 0;
		
		r |= ( bytes[start + 3] & 0xFF );
		r <<= 8;
		r |= ( bytes[start + 2] & 0xFF );
		r <<= 8;
		r |= ( bytes[start + 1] & 0xFF );
		r <<= 8;
		r |= ( bytes[start + 0] & 0xFF );
		
		return r;
	}
}
