/*
 * Tests the two face comparison services: what each sends to the gateway and how each maps gateway
 * reply codes to result codes.
 */
package org.valtelin.eidbacksdk.service.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.valtelin.eidbacksdk.Responder.assertCodes;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.service.face.params.FaceCompareCheckParams;
import org.valtelin.eidbacksdk.service.face.params.FaceCompareZipCheckParams;

public class FaceServicesTest {

	@Test
	public void comparesAFacePhotoWithTheCarriersHolder() throws Exception {
		try (Responder gw = new Responder("[R]R1=1")) {
			FaceCompareCheckParams params = new FaceCompareCheckParams("Y2Fy", "cGhvdG8=");
			assertEquals("000", new FaceCompareCheckService().doVerify(params, gw.url("/face/compare")).getResult());
			assertEquals("/face/compare", gw.path);
			// The query string holds only an s parameter of 32 lowercase hex digits, so the test
			// matches a pattern instead of a fixed value.
			assertTrue(gw.query, gw.query.matches("s=[0-9a-f]{32}"));
			// The photo goes in D1 with its = padding escaped as #B$, and the carrier goes in I1.
			assertEquals("[D]D1=cGhvdG8#B$[I]I0=1.3.0&I1=Y2Fy", gw.eidRequest());
		}
	}

	@Test
	public void comparesThePhotosHashZipAndSendsTheVersionGiven() throws Exception {
		try (Responder gw = new Responder("[R]R1=1")) {
			FaceCompareZipCheckParams params = new FaceCompareZipCheckParams("Y2Fy", "aGFzaA==");
			params.setVersion("1.2.0");
			assertEquals("000", new FaceCompareZipCheckService().doVerify(params, gw.url("/face/compareZip")).getResult());
			// After setVersion("1.2.0"), I0 carries that version instead of the default 1.3.0.
			assertEquals("[D]D1=aGFzaA#B$#B$[I]I0=1.2.0&I1=Y2Fy", gw.eidRequest());
		}
	}

	@Test
	public void faceCompareMapsTheGatewayCodes() {
		assertCodes(reply -> new FaceCompareCheckService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=01", "009", "[R]R1=0&R2=102", "020", "[R]R1=0&R2=99", "002",
				"[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void faceCompareZipMapsTheGatewayCodes() {
		// Unlike the plain comparison test, this one also maps R2=103, to "019"; an unknown R2, a
		// missing R2 and R1=2 all give "002".
		assertCodes(reply -> new FaceCompareZipCheckService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=01", "009", "[R]R1=0&R2=102", "020", "[R]R1=0&R2=103", "019",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}
}
