/*
 * Lets callers use either a plain ByteChannel or another TlsChannel through the TlsChannel
 * interface. Reads, writes, isOpen and close go straight to the wrapped channel. The TLS-specific
 * queries and readMore/writeMore are forwarded only when the wrapped channel is itself a
 * TlsChannel. Otherwise they report no pending work: false, 0 or nothing.
 */
package com.tendcloud.tenddata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLException;

public class ChannelAdapter implements TlsChannel {

	private final ByteChannel channel;

	public ChannelAdapter(TlsChannel channel) {
		this.channel = channel;
	}

	public ChannelAdapter(ByteChannel channel) {
		this.channel = channel;
	}

	@Override
	public boolean isBlocking() {
		// A SocketChannel reports its own blocking mode, and any other plain channel counts as
		// non-blocking.
		if (channel instanceof SocketChannel) {
			return ((SocketChannel) channel).isBlocking();
		}
		if (channel instanceof TlsChannel) {
			return ((TlsChannel) channel).isBlocking();
		}
		return false;
	}

	@Override
	public boolean isNeedRead() {
		if (channel instanceof TlsChannel) {
			return ((TlsChannel) channel).isNeedRead();
		}
		return false;
	}

	@Override
	public boolean isNeedWrite() {
		if (channel instanceof TlsChannel) {
			return ((TlsChannel) channel).isNeedWrite();
		}
		return false;
	}

	@Override
	public boolean isOpen() {
		return channel.isOpen();
	}

	@Override
	public void close() throws IOException {
		channel.close();
	}

	@Override
	public int readMore(ByteBuffer dst) throws SSLException {
		if (channel instanceof TlsChannel) {
			return ((TlsChannel) channel).readMore(dst);
		}
		// A plain channel has nothing extra to read, so 0 bytes are reported.
		return 0;
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		return channel.read(dst);
	}

	@Override
	public int write(ByteBuffer src) throws IOException {
		return channel.write(src);
	}

	@Override
	public void writeMore() throws IOException {
		if (channel instanceof TlsChannel) {
			((TlsChannel) channel).writeMore();
		}
	}

}
