/*
 * Serialises all trade traffic through one worker thread: send queues a job that writes the
 * request and blocks for the reply, then posts the result to the main thread for the screen. Only
 * that worker touches the socket and its address, and reset is queued behind pending sends instead
 * of cutting them off. Any I/O or runtime failure closes the socket, so the next request
 * reconnects.
 */
package com.android.dazhihui.trade.protocol;

import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one TCP connection to the trade server at AppState.tradeAddress ("host:port"). A frame is
 * the request kind, the screen id, the item count and per item its type, length and bytes; the
 * reply frame has the same form. A worker thread sends; replies go to the sending screen on the
 * main looper, failures as a response with null items.
 */
public class TradeConnection {

	private static final TradeConnection instance = new TradeConnection();

	/**
	 * With a single thread, frames never interleave on the socket and replies return in send
	 * order.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Socket socket;
	private String address;

	public static TradeConnection getInstance() {
		return instance;
	}

	public void send(final WindowsManager screen, final NetworkRequest request) {
		// The request code is taken before queueing and echoed in the response, so the screen can
		// match a reply or a failure to what it asked.
		final int code = request.getRequestCode();
		worker.execute(new Runnable() {
			public void run() {
				RequestItem[] reply;
				try {
					reply = exchange(request);
				} catch (IOException | RuntimeException e) {
					close();
					reply = null;
				}
				final NetworkResponse response = new NetworkResponse(reply, code);
				mainHandler.post(new Runnable() {
					public void run() {
						screen.deliver(response);
					}
				});
			}
		});
	}

	private RequestItem[] exchange(NetworkRequest request) throws IOException {
		String target = AppState.tradeAddress;
		// A new socket opens on first use, or when AppState.tradeAddress has changed since the
		// last connect; the old socket is closed first.
		if (socket == null || !target.equals(address)) {
			close();
			// Splits on the last colon: "a.b.c:9000" gives host a.b.c and port 9000. A missing
			// colon or a bad port throws, and send reports this as a failed response.
			int colon = target.lastIndexOf(':');
			Socket s = new Socket();
			// The connect waits at most 5 s, and a read that waits more than 15 s times out, which
			// also fails the request.
			s.connect(new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))), 5000);
			s.setSoTimeout(15000);
			socket = s;
			address = target;
		}
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		RequestItem[] items = request.getRequestItems();
		out.writeInt(request.getKind());
		out.writeInt(request.getScreenId());
		out.writeInt(items.length);
		for (RequestItem item : items) {
			out.writeInt(item.getId());
			out.writeInt(item.getData().length);
			out.write(item.getData());
		}
		out.flush();
		DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		// The reply's kind and screen id are read and dropped; the response carries the request's
		// own code.
		in.readInt();
		in.readInt();
		RequestItem[] reply = new RequestItem[in.readInt()];
		for (int i = 0; i < reply.length; i++) {
			int type = in.readInt();
			byte[] data = new byte[in.readInt()];
			// readFully blocks until the whole item arrives; if the stream ends first it throws,
			// which fails the request.
			in.readFully(data);
			reply[i] = new RequestItem(type, data);
		}
		return reply;
	}

	private synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	/** Drops the connection; the next request opens a new one. */
	public void reset() {
		worker.execute(new Runnable() {
			public void run() {
				close();
			}
		});
	}
}
