/*
 * Checks that ChannelAdapter lets an ordinary NIO channel be used as a TlsChannel. Writes reach
 * the wrapped file, the TLS-only queries report nothing pending, and close closes the wrapped
 * channel. The blocking mode of a wrapped socket is reported even through two layers of adapters.
 */
package com.tendcloud.tenddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class ChannelAdapterTest {

	@Test
	public void aPlainChannelIsSeenAsATlsChannel() throws Exception {
		// A null suffix makes the temp file get the default .tmp suffix.
		Path file = Files.createTempFile("td", null);
		TlsChannel channel = new ChannelAdapter(FileChannel.open(file, StandardOpenOption.WRITE));
		assertEquals(3, channel.write(ByteBuffer.wrap("abc".getBytes())));
		// For a file channel the adapter is expected to report all three flags as false; one
		// expression asserts that none is set.
		assertFalse(channel.isBlocking() || channel.isNeedRead() || channel.isNeedWrite());
		// No TLS data is pending, so readMore is expected to read nothing, even into a buffer with
		// room for one byte.
		assertEquals(0, channel.readMore(ByteBuffer.allocate(1)));
		channel.writeMore();
		channel.close();
		assertFalse(channel.isOpen());
		// Reading the file after close confirms that the three bytes written through the adapter
		// reached it.
		assertEquals("abc", new String(Files.readAllBytes(file)));
		try (SocketChannel socket = SocketChannel.open()) {
			// A newly opened SocketChannel is in blocking mode, and the outer adapter must report
			// it through the inner one.
			assertTrue(new ChannelAdapter(new ChannelAdapter(socket)).isBlocking());
		}
	}
}
