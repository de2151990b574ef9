package com.seldatix.ir.util.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * A buffered binary output stream.
 * </p>
 * <p>
 * <code>VirtualFileOutputStream</code> is a <b>buffered</b> output stream.
 * On {@link #flush()}, the buffer is <b>cleared</b> and all data in the
 * buffer is <b>written</b> to the physical file.
 * </p>
 * <p>
 * <code>VirtualFileOutputStream</code> is a <i>virtual</i> file's output
 * stream. All data are written to the <b>virtual</b> file that consists of
 * multiple {@link java.io.File}s with a certain <b>fixed size limit</b>. If
 * the data being written exceed the <b>fixed file size limit</b>, the
 * <b>virtual</b> file increases by one sequence.
 * </p>
 * <p>
 * The <b>virtual</b> file whose original file name is <tt>origin.ext</tt>
 * consists of the sub-files <tt>origin.ext</tt>, <tt>origin.ext.1</tt>,
 * <tt>origin.ext.2</tt>, etc.
 * </p>
 */
public class VirtualFileOutputStream extends OutputStream {
	/** The initial buffer size. */
	private static final int INITIAL_BUFFER_SIZE = 4096;

	/** The initial sub-file size limit */
	private static final int INITIAL_FILESIZE_LIMIT = 1024 * 1024 * 1024;

	/** The filename of the <b>virtual</b> file. */
	private String basePrefix;

	/**
	 * Byte size of every sub-file except the current one. Both position() and the boundary split
	 * in flushBuffer() rely on it.
	 */
	private int filesizeLimit;

	/** A stream for writing the <b>virtual</b> file. */
	protected FileOutputStream fout;

	/** The internal buffer where data is stored. */
	protected byte buf[];

	/** The number of valid bytes in internal buffer. */
	protected int count;

	/** sub-file sequence of the <b>virtual</b> file being written. */
	protected int sequence;

	/**
	 * The current offset in sub-file of the <b>virtual</b> file being
	 * written.
	 */
	protected int position;

	/**
	 * <p>
	 * Construct a virtual file output stream with the specified <b>virtual</b>
	 * file name.
	 * </p>
	 * <p>
	 * If the specified file's sub-files exist, they are deleted to build a new
	 * <i>virtual</i> file. The sub-file's size limit is 1GBytes and the buffer
	 * size is 4096.
	 * </p>
	 * 
	 * @param name the virtual file name
	 * @throws IOException if a sub-file cannot be deleted or created.
	 */
	public VirtualFileOutputStream(final String name) throws IOException {
		this(name, false, INITIAL_FILESIZE_LIMIT, INITIAL_BUFFER_SIZE);
	}

	/**
	 * <p>
	 * Construct a virtual file output stream with the specified <b>virtual</b>
	 * file name and file open option.
	 * </p>
	 * <p>
	 * The behavior of this method varies depends on the <code>append</code>
	 * argument. See {@link #VirtualFileOutputStream(String, boolean, int, int)}
	 * </p>
	 * 
	 * @param name the virtual file name
	 * @param append the file open option such as 'append', 'new'.
	 * @throws IOException see
	 *         {@link #VirtualFileOutputStream(String, boolean, int, int)}.
	 */
	public VirtualFileOutputStream(final String name, boolean append) throws IOException {
		this(name, append, INITIAL_FILESIZE_LIMIT, INITIAL_BUFFER_SIZE);
	}

	/**
	 * <p>
	 * Construct a virtual file output stream with <i>virtual</i> file name,
	 * <i>virtual</i> file size limit and buffer size.
	 * </p>
	 * <p>
	 * The behavior of this method varies depends on the <code>append</code>
	 * argument. If the file open option is 'new', then every existing sub-file
	 * of the <b>virtual</b> file is deleted first, so the <i>virtual</i> file
	 * is made clean. If the file open option is 'append', then the first
	 * sub-file that is missing or not full becomes the current sub-file and
	 * data are appended to it; the sub-files after it are deleted.
	 * </p>
	 * 
	 * @param name the <b>virtual</b> file name
	 * @param append the file open option such as <i>true</i>, <i>false</i>
	 * @param filesizeLimit <i>virtual</i> file's sub-file's size limit
	 * @param bufferSize <b>buffer</b> size
	 * @throws IllegalArgumentException if <code>bufferSize</code> is smaller
	 *         than 16.
	 * @throws IOException if a directory exists whose name is same with a
	 *         sub-file's name or a sub-file cannot be deleted or opened.
	 */
	public VirtualFileOutputStream(String name, boolean append, int filesizeLimit, int bufferSize) throws IOException {
		// Parameter verfication
		if (bufferSize < 16) {
			throw new IllegalArgumentException("Illegal buffer size(cannot be smaller than 16) : " + bufferSize);
		}

		// Initialize member variables
		this.basePrefix = name;
		this.filesizeLimit = filesizeLimit;
		this.buf = new byte[bufferSize];
		this.count = 0;

		if (append) {
			setAppendFileAndPosition();
			// Any files of sequence more than the virtual file's last sequence
			// are removed. Use sequence+1 to preserve the last one, but if
			// there's no file, nothing happens.
			removeOldFiles(sequence + 1);

		} else {
			// When 'create' option, the sequence is 0 anyway.
			removeOldFiles(0);
			sequence = 0;
			fout = new FileOutputStream(getFileName(sequence), false);
		}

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
	 * <p>
	 * Finds the last sub-file and sets sequence, output stream, position member
	 * variable.
	 * </p>
	 * <p>
	 * The first sub-file that does not exist is created, the first sub-file
	 * that is not full is opened in append mode.
	 * </p>
	 * 
	 * @throws IOException if a directory has a sub-file's name or the sub-file
	 *         cannot be opened.
	 */
	private void setAppendFileAndPosition() throws IOException {
		File f;
		for (sequence = 0; ; ++sequence) {
			f = new File(getFileName(sequence));

			// Sub-file does not exist. A new sub-file is started.
			if (!f.exists()) {
				// A missing sub-file ends the chain. It is created empty, and the caller removes
				// the sub-files after it.
				fout = new FileOutputStream(f, false);

				// Start from the beginning of the new file.
				position = 0;
				return;
			}

			if (!f.isFile()) {
				throw new IOException("Directory cannot be a sub-file : " + f.getAbsolutePath());
			}

			// Sub-file exists but it is not full, so it is the last one.
			if (f.length() != filesizeLimit) {
				break;
			}
		}

		fout = new FileOutputStream(f, true);

		// Appending resumes after the existing bytes, so the offset starts at the sub-file's
		// current length.
		position = (int) f.length();
		// fout,position -> last-found file
	}

	/**
	 * Removes the sub-files whose sequence is equal to or more than
	 * <code>from</code>.
	 * 
	 * @param from the minimum number to remove files more than or equals to this
	 *        value.
	 * @throws IOException if a sub-file cannot be deleted.
	 */
	private void removeOldFiles(int from) throws IOException {
		// Only the directory of the base name is scanned. A relative name resolves against the
		// working directory.
		File parent = getSubFile(0).getAbsoluteFile().getParentFile();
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
			// The base file carries no number and counts as sequence 0, so it matches only when
			// from is 0 or less.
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
					// The suffix must parse as an int. Names such as "name.bak" or "name.1.tmp"
					// are never matched and so never deleted.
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
	 * Get the <i>virtual</i> file's sub-file of the specified sequence.
	 * </p>
	 * <p>
	 * If sequence is 0, <i>virtual</i> file's original file is returned.
	 * 
	 * @param seq sequence
	 * @return the file
	 */
	private File getSubFile(int seq) {
		return new File(getFileName(seq));
	}

	/**
	 * Returns a sub-file name with the specified sequence.
	 * 
	 * @param seq the sub-file's sequence
	 * @return the name of the sub-file
	 */
	private String getFileName(final int seq) {
		if (seq == 0) {
			return basePrefix;
		} else {
			return basePrefix + "." + seq;
		}

	}

	/**
	 * Closes the current sub-file and opens a new sub-file.
	 * 
	 * @throws IOException if writing fails or creating new sub-file fails.
	 */
	private void closeAndAdvanceToNextFile() throws IOException {
		fout.close();
		sequence++;
		// The next sub-file is opened without append, so any old file with that name is
		// overwritten from the start.
		fout = new FileOutputStream(getFileName(sequence), false);
		position = 0;
	}

	/**
	 * Flushes the <i>virtual</i> file buffer.
	 * 
	 * @throws IOException if an I/O error occurs.
	 */
	private void flushBuffer() throws IOException {
		if (count > 0) {
			// Only the part that fits goes to the current sub-file, and the remainder starts the
			// next one whole, so one flush crosses at most one boundary. Example with limit 100,
			// position 90 and count 30: 10 bytes fill this sub-file, 20 start the next, and
			// position becomes 20.
			if (position + count > filesizeLimit) { // Boundary
				// crossing.
				int size = filesizeLimit - position;
				// size is 0 when the current sub-file is already exactly full, and then nothing
				// more is written to it.
				if (size > 0) {
					fout.write(buf, 0, size);
				}
				closeAndAdvanceToNextFile();

				if (count - size > 0) {
					fout.write(buf, size, count - size);
					position += (count - size);
				}
			} else {
				fout.write(buf, 0, count);
				position += count;
			}

			count = 0;
		}
	}

	/**
	 * Writes the specified byte to this file output stream.
	 * 
	 * @param b the byte.
	 * @exception IOException if an I/O error occurs.
	 */
	public final void write(int b) throws IOException {
		// The buffer is flushed before storing, so it never holds more than buf.length bytes.
		if (count >= buf.length) {
			flushBuffer();
		}
		buf[count++] = (byte) b;
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array starting at
	 * offset <code>off</code> to this buffered output stream.
	 * 
	 * <p>
	 * This method stores bytes from the given array into this stream's
	 * buffer, flushing the buffer to the underlying output stream whenever it
	 * is full.
	 * 
	 * @param b the data.
	 * @param off the start offset in the data.
	 * @param len the number of bytes to write.
	 * @exception IOException if an I/O error occurs.
	 */
	public final void write(byte b[], int off, int len) throws IOException {
		if (count >= buf.length) {
			flushBuffer();
		}

		int left = len;
		// Each pass copies at most the free space and flushes once the buffer is full. A len of 0
		// or less writes nothing.
		while (left > 0) {
			int size = Math.min(buf.length - count, left);
			System.arraycopy(b, off, buf, count, size);
			count += size;
			off += size;
			left -= size;

			if (count == buf.length) {
				flushBuffer();
			}
		}
	}

	/**
	 * Writes <code>len</code> chars from the specified char array starting at
	 * offset <code>off</code> to this buffered output stream, each as two
	 * bytes with the high byte first. This function is needed to write unicode
	 * strings into the disk.
	 * 
	 * @param c the data.
	 * @param off the start offset in the data.
	 * @param len the number of chars to write.
	 * @exception IOException if an I/O error occurs.
	 */
	public void write(char[] c, int off, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			// High byte first: a char shifted right by 8 gives 0 to 255, and the mask gives the
			// low byte.
			write(((int) c[off + i]) >>> 8);
			write(((int) c[off + i]) & 0xFF);
		}
	}

	/**
	 * Flushes this buffered output stream. This forces any buffered output
	 * bytes to be written out to the stream.
	 * 
	 * @exception IOException if an I/O error occurs.
	 */
	public void flush() throws IOException {
		flushBuffer();
		// Buffered bytes reach the current sub-file before the file stream itself is flushed.
		fout.flush();
	}

	/**
	 * Closes this file output stream. Any resources associated with the stream
	 * are freed. Calls flush.
	 * 
	 * @exception IOException if an I/O error occurs.
	 */
	public void close() throws IOException {
		// Flushing first keeps the bytes still in the buffer from being lost on close.
		flush();
		fout.close();
	}

	/**
	 * <p>
	 * Returns the current position in the <b>virtual</b> file, including the
	 * bytes still in the buffer.
	 * </p>
	 * 
	 * @return the actual file pointer
	 */
	public long position() {
		// Every earlier sub-file is taken to be exactly filesizeLimit bytes. Example: limit 100,
		// sequence 2, position 30 and 5 buffered bytes give 235. The cast to long keeps sequence
		// times 1 GiB from overflowing int.
		return (long) sequence * filesizeLimit + position + count;
	}

	/**
	 * <p>
	 * Returns the sequence of the sub-file currently written in the
	 * <b>virtual</b> file.
	 * </p>
	 * 
	 * @return the current sub-file sequence
	 */
	public int getSequence() {
		return sequence;
	}
}
