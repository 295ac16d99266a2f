/*
 * Tests behaviour shared by the gateway services. It checks that the format's reserved marks are
 * escaped in both directions, and that the result is null when no server listens or the server
 * answers an error status.
 */
package org.valtelin.eidbacksdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.service.person.PersonQueryService;
import org.valtelin.eidbacksdk.service.person.params.PersonQueryParams;
import org.valtelin.eidbacksdk.service.query.EidcodeQueryPersonInfoService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoParams;

public class AbstractEidbackServiceTest {

	private static EidcodeQueryPersonInfoParams eidcode(String eidcode) {
		EidcodeQueryPersonInfoParams params = new EidcodeQueryPersonInfoParams();
		params.setEidcode(eidcode);
		return params;
	}

	@Test
	public void escapesTheFormatsMarksInValuesSentAndReceived() throws Exception {
		try (Responder gw = new Responder("[D]D11=x#A$B$y#C$#D$z#E$#B$[R]R1=1")) {
			String name = new EidcodeQueryPersonInfoService().doQuery(eidcode("a#b=c&d[e]f"), gw.url("/q")).getName();
			// Each of # = & [ ] becomes #A$ to #E$ in that order, and the request ends with the
			// version I0=1.3.0.
			assertEquals("[D]D1=a#A$b#B$c#C$d#D$e#E$f[I]I0=1.3.0", gw.eidRequest());
			// Unescaping is a single pass: x#A$B$ gives x#B$, not x=, because the # it produces is
			// not read again.
			assertEquals("x#B$y&[z]=", name);
		}
	}

	@Test
	public void givesNullWhenNoServerListensOrItAnswersAnError() throws Exception {
		int port;
		// Binding port 0 and then closing the socket yields a port that is most likely free, so
		// the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/q";
		assertNull(new EidcodeQueryPersonInfoService().doQuery(eidcode("E100"), url));
		PersonQueryParams params = new PersonQueryParams();
		params.setIdnum("1101");
		assertNull(new PersonQueryService().doQuery(params, url));
		try (Responder gw = new Responder(500, "[R]R1=1")) {
			assertNull(new EidcodeQueryPersonInfoService().doQuery(eidcode("E100"), gw.url("/q")));
		}
	}
}
