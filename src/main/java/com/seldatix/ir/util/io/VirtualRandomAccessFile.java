package com.seldatix.ir.util.io;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * <p>
 * A random access binary file.
 * </p>
 * <p>
 * <code>VirtualRandomAccessFile</code> is a <i>virtual</i> file's random access
 * stream. All data are read/written to/from the <b>virtual</b> file that
 * consists of multiple {@link java.io.File}s with a certain fixed size limit.
 * If the data being written exceed the <b>fixed file size limit</b>, the
 * <b>virtual</b> file increases by one sequence.
 * </p>
 * <p>
 * The <b>virtual</b> file whose original file name is <tt>origin.ext</tt>
 * consists of the sub-files <tt>origin.ext</tt>, <tt>origin.ext.1</tt>,
 * <tt>origin.ext.2</tt>, etc.
 * </p>
 */
public class VirtualRandomAccessFile {
	/** The initial sub-file size limit */
	private static final int INITIAL_FILESIZE_LIMIT = 1024 * 1024 * 1024;

	/**
	 * Name of sub-file 0. Sub-file n is this name followed by "." and n.
	 */
	private final String basePrefix;

	/** The size limit of each sub-file. */
	private final int subfileSize;

	/**
	 * The file pointer from the beginning of the <i>virtual</i> file.
	 */
	private long position;

	/** The number of sub-files currently opened. */
	private int nSequence = 0;

	/** The FileChannel's of the <i>virtual</i> file's sub-files. */
	private FileChannel[] fc;

	/** The RandomAccessFile's of the <i>virtual</i> file's sub-files. */
	private RandomAccessFile[] raf;

	/**
	 * <p>
	 * Constructs a virtual random access file with the specified <b>virtual</b>
	 * file name.
	 * </p>
	 * <p>
	 * The sub-file's size limit is 1GBytes. See
	 * {@link #VirtualRandomAccessFile(String, boolean, int)}.
	 * </p>
	 * 
	 * @param name the virtual file name to be opened
	 * @param create if <i>true</i>, clear the specified <i>virtual</i> file;
	 *        <i>false</i> otherwise.
	 * @exception IOException if an I/O error occurs.
	 */
	public VirtualRandomAccessFile(String name, boolean create) throws IOException {
		this(name, create, INITIAL_FILESIZE_LIMIT);
	}

	/**
	 * <p>
	 * Constructs a virtual random access file with the specified <b>virtual</b>
	 * file name and size limit.
	 * </p>
	 * <p>
	 * The behavior of this method varies depends on the <code>create</code>
	 * argument. If the file open option is 'create', then all existing
	 * sub-files are deleted and a new, empty <i>virtual</i> file is made. If
	 * the file open option is not 'create', then the full sub-files and the
	 * first sub-file that is not full are opened in 'rw' mode and the
	 * sub-files after it are deleted.
	 * </p>
	 * 
	 * @param name the <b>virtual</b> file name
	 * @param create if <i>true</i>, clear the specified <i>virtual</i> file;
	 *        <i>false</i> otherwise.
	 * @param filesizeLimit <i>virtual</i> file's sub-file's size limit
	 * @throws IOException if a directory has a sub-file's name, a sub-file is
	 *         larger than <code>filesizeLimit</code>, a sub-file cannot be
	 *         deleted, or an other I/O error occurs.
	 */
	public VirtualRandomAccessFile(String name, boolean create, int filesizeLimit) throws IOException {
		// initialize members.
		this.basePrefix = name;
		this.subfileSize = filesizeLimit;
		// The arrays start with one slot and are grown by openNextFile.
		raf = new RandomAccessFile[1];
		fc = new FileChannel[1];

		// Open the <b>virtual</b> file .
		if (create) {
			removeOldFiles(0);
			nSequence = 0;
			openNextFile();
		} else {
			openAllFiles();
			// Remove the sub-files after the last opened one.
			removeOldFiles(nSequence);
		}

		// The pointer starts at 0 even when existing data is kept. Use getTotalSize() to seek to
		// the end before appending.
		position = 0;
	}

	/**
	 * Gets the name of a <b>virtual</b> file.
	 * 
	 * @return the name of a <b>virtual</b> file
	 */
	public String getPrefixName() {
		return basePrefix;
	}

	/**
	 * Get the <i>virtual</i> file's sub-file of the specified sequence. If
	 * sequence is 0, <i>virtual</i> file's original file is returned.
	 * 
	 * @param seq sequence
	 * @return the file
	 */
	private File getSubFile(final int seq) {
		return getSubFile(basePrefix, seq);
	}

	private static File getSubFile(String prefix, int seq) {
		if (seq == 0) {
			return new File(prefix);
		} else {
			return new File(prefix + "." + seq);
		}
	}

	/**
	 * Opens all sub-file of the <i>virtual</i> random access file and store the
	 * <i>virtual</i> file's sequence.
	 * 
	 * @throws IOException if a file cannot be opened for reading or writing.
	 */
	private void openAllFiles() throws IOException {
		nSequence = 0;
		while (true) {
			File f = getSubFile(nSequence);

			if (!f.exists()) {
				break;
			}

			if (!f.isFile()) {
				throw new IOException("Directory cannot be a sub-file : " + f.getAbsolutePath());
			}

			// A shorter sub-file ends the chain and is opened by the call after the loop. Only a
			// sub-file of exactly subfileSize bytes is opened inside the loop.
			if (f.length() < subfileSize) { // The last, not yet full, file.
				break;
			}

			if (f.length() > subfileSize) {
				throw new IOException("Illegal sub-file size : " + f.getAbsolutePath());
			}

			openNextFile();
		}

		// This opens the first sub-file that is not full, or creates a missing one empty, so at
		// least one sub-file is always open afterwards.
		openNextFile(); // Next file is opened.
	}

	/**
	 * Opens new sub-file of the <i>virtual</i> random access file and increase
	 * the <i>virtual</i> file's sequence.
	 * 
	 * @throws FileNotFoundException if a file cannot be opened for reading or
	 *         writing.
	 */
	private void openNextFile() throws FileNotFoundException {
		// The arrays grow by one slot at a time. Existing channels are carried over before the new
		// sub-file is opened at index nSequence.
		if (nSequence >= raf.length) {
			RandomAccessFile[] newRaf = new RandomAccessFile[nSequence + 1];
			System.arraycopy(raf, 0, newRaf, 0, nSequence);
			raf = newRaf;

			FileChannel[] newFc = new FileChannel[nSequence + 1];
			System.arraycopy(fc, 0, newFc, 0, nSequence);
			fc = newFc;
		}

		raf[nSequence] = new RandomAccessFile(getSubFile(nSequence), "rw");
		fc[nSequence] = raf[nSequence].getChannel();

		++nSequence;
	}

	/**
	 * Removes the sub-files whose sequence is equal to or more than
	 * <code>from</code>.
	 * 
	 * @param from the minimum number to remove files more than or equals to
	 *        this value.
	 * @throws IOException if a sub-file cannot be deleted.
	 */
	private void removeOldFiles(int from) throws IOException {
		removeSubFiles(basePrefix, from);
	}

	/**
	 * Removes the sub files whose index is equal to or larger than 'from'
	 * number.
	 * 
	 * @param basePrefix sub file name
	 * @param from sub file which index is less than from is not removed
	 * @throws IOException if a sub file cannot be deleted
	 */
	public static void removeSubFiles(String basePrefix, int from) throws IOException {
		File parent = getSubFile(basePrefix, 0).getAbsoluteFile().getParentFile();
		String prefix = new File(basePrefix).getName();
		FilenameFilter filter = new SubFilenameFilter(prefix, from);

		if (parent != null) {
			File[] files = parent.listFiles(filter);
			if (files != null) {
				for (int i = 0; i < files.length; ++i) {
					boolean deleted = files[i].delete();
					if (!deleted) {
						throw new IOException("Cannot delete sub-file : " + files[i].getAbsolutePath());
					}
				}
			}
		}
	}

	/**
	 * An implementation of <code>FilenameFilter</code>, which will be used for
	 * deleting old files.
	 */
	private static class SubFilenameFilter implements FilenameFilter {
		/** The original file name to the accepted. */
		private final String originalFilename;

		/** The sub-file name prefix to the accepted. */
		private final String filenamePrefix;

		/**
		 * The length of filename prefix to the accepted, cached for the
		 * performance reason.
		 */
		final int filenamePrefixLength;

		/** The minimum sub-file sequence to be accepted. */
		final int from;

		/**
		 * Constructs <code>SubFilenameFilter</code> instance which will accept
		 * the specified original name and sub file names which have same name
		 * prefix and a sequence not less than <code>from</code> argument.
		 * 
		 * @param prefix the original name of a virtual file
		 * @param from the minimum number to remove files more than or equals to
		 *        this value.
		 */
		public SubFilenameFilter(String prefix, int from) {
			originalFilename = prefix;
			filenamePrefix = prefix + ".";
			filenamePrefixLength = filenamePrefix.length();
			this.from = from;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public boolean accept(final File dir, String name) {
			if (name.equals(originalFilename)) {
				if (from <= 0) {
					return true;
				} else {
					return false;
				}

				// sub-file
			} else if (name.startsWith(filenamePrefix)) {
				name = name.substring(filenamePrefixLength);
				try {
					int num = Integer.parseInt(name);
					if (num < from) {
						return false;
					} else {
						return true;
					}
				} catch (NumberFormatException e) {
					return false;
				}
			}

			return false;
		}
	}

	/**
	 * <p>
	 * Returns a <b>total</b> file size of a virtual file.
	 * </p>
	 * <p>
	 * If you open or append a virtual file, this method is useful to set the
	 * file pointer.
	 * </p>
	 * 
	 * @return the <b>total</b> file size
	 * @throws IOException if an I/O error occurs.
	 * @see java.io.RandomAccessFile#seek(long)
	 */
	public final long getTotalSize() throws IOException {
		// Every sub-file before the last is taken to hold exactly subfileSize bytes. Example:
		// limit 100, three open sub-files and a last one of 40 bytes gives 240. The cast to long
		// keeps the product from overflowing int.
		return ((long) nSequence - 1) * subfileSize + fc[nSequence - 1].size();
	}

	// ------------------------ RandomAccessFile methods -------------------

	/**
	 * Gets the file pointer's offset from the beginning of the
	 * <b>virtual</b> file.
	 * 
	 * @return the file pointer's offset
	 * @see java.io.RandomAccessFile#getFilePointer()
	 */
	public final long position() {
		return position;
	}

	/**
	 * Sets the file pointer's offset from the beginning of the
	 * <b>virtual</b> file.
	 * 
	 * @param pos the file pointer's offset
	 * @see java.io.RandomAccessFile#seek(long)
	 */
	public final void position(final long pos) {
		assert pos >= 0;

		position = pos;
	}

	/**
	 * Truncates the current virtual file to the size <code>pos</code>.
	 * <p>
	 * Nothing happens if <code>pos</code> is not smaller than the total size.
	 * Otherwise the sub-files after the one containing <code>pos</code> are
	 * closed and deleted, and that sub-file is truncated. A sub-file that
	 * cannot be deleted is reported on standard output.
	 * </p>
	 * 
	 * @param pos the position to truncate
	 * @throws IOException if an I/O error occurs.
	 */
	public final void truncate(final long pos) throws IOException {
		final long size = getTotalSize();
		if (pos >= size) {
			return;
		}

		int sequence = (int) (pos / subfileSize);
		int offset = (int) (pos % subfileSize);

		for (int i = sequence + 1; i < nSequence; ++i) {
			raf[i].close();
			fc[i] = null;
			raf[i] = null;
			boolean deleted = getSubFile(i).delete();
			if (!deleted) {
				// A failed delete does not throw. The sub-file stays on disk but is no longer open
				// or counted in nSequence.
				System.out.println("WARN : file[" + getSubFile(i).getAbsolutePath() + "] is not deleted");
			}
		}
		nSequence = sequence + 1;
		fc[sequence].truncate(offset);
	}

	/**
	 * <p>
	 * Reads at most <code>buffer.remaining()</code> bytes of data from this
	 * file at the file pointer and store them in the byte buffer.
	 * </p>
	 * <p>
	 * This returns the number of bytes actually read and throws an
	 * <code>EOFException</code> if the file pointer is past the last sub-file.
	 * </p>
	 * 
	 * @param buffer the destination of the read
	 * @return The count of bytes actually read.
	 * @throws IOException if an I/O error occurs.
	 * @see java.io.RandomAccessFile#read(byte[], int, int)
	 */
	public final int read(ByteBuffer buffer) throws IOException {
		// Example with limit 100: position 250 maps to sub-file 2, offset 50.
		int sequence = (int) (position / subfileSize);
		int offset = (int) (position % subfileSize);
		int bSize = buffer.remaining();

		// EOFException is thrown only when the pointer lies in a sub-file that is not open. Past
		// the end of an open sub-file, FileChannel.read returns -1 instead.
		if (sequence >= nSequence) {
			throw new EOFException("Arrived at EOF.");
		}

		int read;
		if (bSize <= subfileSize - offset) {
			read = fc[sequence].read(buffer, offset);

		} else {
			int chunkSize = subfileSize - offset;
			int oldLimit = buffer.limit();
			// The limit is narrowed so the first read cannot take more than the rest of this
			// sub-file. It is restored before the second read.
			buffer.limit(buffer.position() + chunkSize);
			read = fc[sequence].read(buffer, offset);
			++sequence;

			// The next sub-file is read only when the first read filled its whole chunk. A call
			// spans at most two sub-files, so it may return fewer bytes than buffer.remaining().
			if (read == chunkSize && sequence < nSequence) {
				buffer.limit(oldLimit);
				final int read2 = fc[sequence].read(buffer, 0);
				if (read2 > 0) {
					read += read2;
				}
			}
		}
		// A -1 result at end of file leaves the pointer unchanged.
		if (read > 0) {
			position += read;
		}

		return read;
	}

	/**
	 * <p>
	 * Reads <code>len</code> bytes of data from this file into an array of
	 * bytes beginning at <code>off</code>,
	 * and returns the total number of bytes read.
	 * </p>
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		return read(ByteBuffer.wrap(b, off, len));
	}

	public int read(byte[] b) throws IOException {
		return read(ByteBuffer.wrap(b));
	}

	/**
	 * pos is a local copy, so this positional read never moves the file pointer.
	 */
	public final int read(ByteBuffer buffer, long pos) throws IOException {
		int sequence = (int) (pos / subfileSize);
		int offset = (int) (pos % subfileSize);
		int bSize = buffer.remaining();

		if (sequence >= nSequence) {
			throw new EOFException("Arrived at EOF.");
		}

		int read;
		if (bSize <= subfileSize - offset) {
			read = fc[sequence].read(buffer, offset);

		} else {
			int chunkSize = subfileSize - offset;
			int oldLimit = buffer.limit();
			buffer.limit(buffer.position() + chunkSize);
			read = fc[sequence].read(buffer, offset);
			++sequence;

			if (read == chunkSize && sequence < nSequence) {
				buffer.limit(oldLimit);
				final int read2 = fc[sequence].read(buffer, 0);
				if (read2 > 0) {
					read += read2;
				}
			}
		}
		if (read > 0) {
			pos += read;
		}

		return read;
	}

	public int read(byte[] b, int off, int len, long pos) throws IOException {
		return read(ByteBuffer.wrap(b, off, len), pos);
	}

	public int read(byte[] b, long pos) throws IOException {
		return read(ByteBuffer.wrap(b), pos);
	}

	/**
	 * <p>
	 * Writes at most <code>buffer.remaining()</code> bytes of data to this file
	 * from the byte buffer.
	 * </p>
	 * <p>
	 * This returns the number of bytes actually written.
	 * </p>
	 * 
	 * @param buffer the content to be written.
	 * @throws IOException if an I/O error occurs.
	 * @see java.io.RandomAccessFile#write(byte[], int, int)
	 */
	public final int write(ByteBuffer buffer) throws IOException {
		int wrote = 0;
		int sequence = (int) (position / subfileSize);
		int offset = (int) (position % subfileSize);

		int bSize = buffer.remaining();

		if (sequence >= nSequence) {
			// Writing beyond the open sub-files opens, and creates if missing, every sub-file up
			// to the target sequence.
			while (nSequence <= sequence) {
				openNextFile(); // afterwards nSequence == sequence + 1
			}
		}

		if (bSize <= subfileSize - offset) {
			wrote = fc[sequence].write(buffer, offset);
		} else {
			int chunkSize = subfileSize - offset;
			int oldLimit = buffer.limit();
			buffer.limit(buffer.position() + chunkSize);

			wrote = fc[sequence].write(buffer, offset);

			// A short write of the chunk ends the call and returns the partial count without
			// moving to the next sub-file.
			if (wrote == chunkSize) {

				++sequence;
				if (nSequence == sequence) {
					openNextFile();
				}

				buffer.limit(oldLimit);
				// The rest of the buffer is written by a recursive call at offset 0 of the next
				// sub-file, one sub-file per level. Example with limit 100, position 90 and 30
				// bytes: 10 go here and 20 go to the start of the next sub-file.
				position += wrote; // the rest from the start of the next sub-file, one sub-file at a time
				return wrote + write(buffer);
			}
		}
		position += wrote;

		return wrote;
	}

	/**
	 * <p>
	 * Writes <code>len</code> bytes from the specified byte array starting at
	 * offset <code>off</code> to this file.
	 * 
	 * <p>
	 * This returns the total number of bytes actually written.
	 */
	public int write(byte[] b, int off, int len) throws IOException {
		return write(ByteBuffer.wrap(b, off, len));
	}

	public int write(byte[] b) throws IOException {
		return write(ByteBuffer.wrap(b));
	}

	/**
	 * Closes this random access file stream and releases any system resources
	 * associated with the stream.
	 * 
	 * @exception IOException if an I/O error occurs.
	 * @see #close(boolean)
	 */
	public final void close() throws IOException {
		close(false);
	}

	/**
	 * <p>
	 * Closes this random access file stream and releases any system resources
	 * associated with the stream.
	 * </p>
	 * 
	 * @param force <i>true</i>: the content and meta data of each sub-file are
	 *        forcibly written to disk before the sub-file is closed.
	 *        <i>false</i>: the sub-files are closed without forcing.
	 * @throws IOException if the generic IO error occurs.
	 */
	public final void close(boolean force) throws IOException {
		for (int i = 0; i < nSequence; ++i) {
			if (force) {
				// force(true) also writes metadata. The descriptor is synced before the sub-file
				// is closed.
				fc[i].force(true);
				raf[i].getFD().sync();
			}

			raf[i].close();
			fc[i] = null;
			raf[i] = null;
		}
		// After this no sub-file is open, and clear() reopens sub-file 0.
		nSequence = 0;
	}

	/**
	 * Closes and deletes all sub-files and starts a new, empty
	 * <i>virtual</i> file.
	 * 
	 * @throws IOException if an I/O error occurs.
	 */
	public void clear() throws IOException {
		close();

		// Fresh one-slot arrays replace the ones close() emptied, before sub-file 0 is recreated.
		raf = new RandomAccessFile[1];
		fc = new FileChannel[1];

		removeOldFiles(0);
		nSequence = 0;
		openNextFile();
	}
}
