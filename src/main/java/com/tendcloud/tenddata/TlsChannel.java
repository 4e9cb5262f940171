package com.tendcloud.tenddata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

/**
 * A byte channel that may carry TLS: it tells whether it blocks and whether it has buffered data
 * left to read or write.
 */
public interface TlsChannel extends ByteChannel {

	boolean isBlocking();

	boolean isNeedRead();

	boolean isNeedWrite();

	int readMore(ByteBuffer dst) throws SSLException;

	void writeMore() throws IOException;
}
