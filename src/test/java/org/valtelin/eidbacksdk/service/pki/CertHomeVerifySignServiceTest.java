/*
 * Tests certificate signature verification: how the request is assembled from the certificate and
 * signature fields, which holder fields come back, and how gateway codes map to results.
 */
package org.valtelin.eidbacksdk.service.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valtelin.eidbacksdk.Responder.assertCodes;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.constants.EEidSignAlgorithm;
import org.valtelin.eidbacksdk.constants.EPkiSm2ZaType;
import org.valtelin.eidbacksdk.service.pki.params.CertHomeVerifySignParams;
import org.valtelin.eidbacksdk.service.pki.result.CertHomeVerifySignResult;

public class CertHomeVerifySignServiceTest {

	@Test
	public void verifiesACertificateSignatureAndReadsTheHolder() throws Exception {
		try (Responder gw = new Responder("[D]D11=%D5%C5%C8%FD&D12=1101&D15=E100&D99=a_b_c[R]R1=1")) {
			CertHomeVerifySignParams params = new CertHomeVerifySignParams();
			params.setEidIssuerSn("01AB");
			params.setEidIssuer("CN=X");
			params.setEidSn("5A01");
			params.setEidSignAlgorithm(EEidSignAlgorithm.getEnum("1"));
			params.setDataToSign("data");
			params.setEidSign("c2ln");
			params.setSm2ZaType(EPkiSm2ZaType.getEnum("10"));
			params.setReturnName(true);
			params.setReturnIdnum(true);
			params.setReturnEidcode(true);
			params.setReturnHash(true);
			CertHomeVerifySignResult result = new CertHomeVerifySignService().doVerify(params,
					gw.url("/pki/verifySign"));
			// D1 joins the issuer serial, prefixed SERIALNUMBER=, and the issuer with a double
			// underscore, both escaped. D2 to D5 carry serial, algorithm, data and signature, and
			// D98 carries the SM2 ZA type.
			assertEquals("[D]D1=SERIALNUMBER#B$01AB__CN#B$X&D2=5A01&D3=1&D4=data&D5=c2ln&D98=10&D99=1[I]I0=1.3.0",
					gw.eidRequest());
			// Each return flag set true becomes 1 in the query for D11, D12 and D15. The unset
			// D13, D14 and D16 are sent empty, before the 32-hex-digit s.
			assertTrue(gw.query, gw.query.matches("D11=1&D12=1&D13=&D14=&D15=1&D16=&s=[0-9a-f]{32}"));
			assertEquals("000", result.getResult());
			assertEquals("张三", result.getName());
			assertEquals("1101", result.getIdnum());
			assertEquals("E100", result.getEidcode());
			assertEquals("b", result.getSm3NameSalt());
			// getEnum on an unknown code gives null rather than throwing.
			assertNull(EEidSignAlgorithm.getEnum("9"));
			assertNull(EPkiSm2ZaType.getEnum("9"));
		}
	}

	@Test
	public void mapsTheGatewayCodesAndSetsNoSaltsButForThreeParts() {
		CertHomeVerifySignService service = new CertHomeVerifySignService();
		// Each R2 code has its own result except 03, 04 and 99, which, like a missing R2 or R1=2,
		// give "002".
		assertCodes(reply -> service.parseResponse(reply).getResult(),
				"[R]R1=0&R2=01", "004", "[R]R1=0&R2=02", "005", "[R]R1=0&R2=03", "002",
				"[R]R1=0&R2=04", "002", "[R]R1=0&R2=05", "006", "[R]R1=0&R2=06", "007",
				"[R]R1=0&R2=21", "008", "[R]R1=0&R2=98", "001", "[R]R1=0&R2=99", "002",
				"[R]R1=0", "002", "[R]R1=2", "002");
		assertNull(service.parseResponse("[D]D99=a_b[R]R1=1").getSm3NameSalt());
	}
}
