/*
 * Writes ten bytes to a VirtualRandomAccessFile with 4 as its last argument, closes it, opens it
 * again for reading with the same argument, and checks the size and a read near the end.
 */
package com.seldatix.ir.util.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class VirtualRandomAccessFileTest {
	@Test
	public void aWriteOverSeveralSubFilesReopens(@TempDir File dir) throws Exception {
		String name = new File(dir, "v.dat").getPath();
		VirtualRandomAccessFile file = new VirtualRandomAccessFile(name, true, 4);
		// write returns the number of bytes written, 10.
		assertEquals(10, file.write("0123456789".getBytes()));
		file.close();

		file = new VirtualRandomAccessFile(name, false, 4);
		assertEquals(10, file.getTotalSize());
		byte[] read = new byte[4];
		file.position(8);
		// From position 8 only 2 bytes remain, so read returns 2 and the rest of the buffer keeps
		// its zeros.
		assertEquals(2, file.read(read));
		assertArrayEquals("89\0\0".getBytes(), read);
		file.close();
	}
}
