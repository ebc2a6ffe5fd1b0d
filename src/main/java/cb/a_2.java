/*
 * Interface whose implementations handle a request, a response and cancellation; two of its
 * methods declare checked exceptions for I/O, protocol and interruption failures.
 */
package cb;

import eb.e0_2;

import ib.r_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import ya.s_2;
import ya.t_2;
import ya.u_2;

public interface a_2 {

	void a();

	t_2 c(boolean isRetryRequest) throws e0_2, InterruptedIOException, ProtocolException;

	f_2 e(u_2 response);

	r_2 b(s_2 request, long requestBodyBytes);

	void d(s_2 request) throws IOException;

	void cancel();

	void f();

}
