/*
 * Tests the carrier HMAC check: the request it builds, the holder fields read from a successful
 * reply, and the mapping of gateway codes.
 */
package org.valtelin.eidbacksdk.service.hmac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.valtelin.eidbacksdk.Responder.assertCodes;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.constants.EEidSignAlgorithm;
import org.valtelin.eidbacksdk.service.hmac.params.CarrierRandomHValidateParams;
import org.valtelin.eidbacksdk.service.hmac.result.CarrierRandomHValidateResult;

public class CarrierRandomHValidateServiceTest {

	@Test
	public void checksTheCarriersHmacAndReadsTheHolder() throws Exception {
		// The reply's D11 to D17 fill name, idnum, org code, carrier number, eidcode, phone and
		// idtype in that order. D99 holds three salts joined by underscores.
		try (Responder gw = new Responder("[D]D11=%D5%C5%C8%FD&D12=1101&D13=ORG1&D14=C1&D15=E100&D16=138"
				+ "&D17=01&D99=a_b_c[R]R1=1")) {
			CarrierRandomHValidateParams params = new CarrierRandomHValidateParams();
			params.setIdcarrier("Y2Fy");
			params.setDataToSign("data");
			params.setEidSign("c2ln");
			params.setEidSignAlgorithm(EEidSignAlgorithm.getEnum("SHA-256"));
			params.setReturnHash(true);
			CarrierRandomHValidateResult result = new CarrierRandomHValidateService().doVerify(params,
					gw.url("/hmac/validate"));
			// D1 to D3 take the data, the signature and the algorithm name. D99=1 follows from
			// returnHash being true, and I1 carries the carrier.
			assertEquals("[D]D1=data&D2=c2ln&D3=SHA-256&D99=1[I]I0=1.3.0&I1=Y2Fy", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("张三", result.getName());
			assertEquals("1101", result.getIdnum());
			assertEquals("ORG1", result.getIdcarrierOrgCode());
			assertEquals("C1", result.getCarrierNumber());
			assertEquals("E100", result.getEidcode());
			assertEquals("138", result.getPhone());
			assertEquals("01", result.getIdtype());
			assertEquals("a", result.getSm3NameIdSalt());
			assertEquals("b", result.getSm3NameSalt());
			assertEquals("c", result.getSm3IdSalt());
		}
	}

	@Test
	public void mapsTheGatewayCodesAndSetsNoSaltsButForThreeParts() {
		CarrierRandomHValidateService service = new CarrierRandomHValidateService();
		// R2 codes 01, 02, 98, 102 and 103 each map to their own result; 101, 99, a missing R2 and
		// R1=2 all give "002".
		assertCodes(reply -> service.parseResponse(reply).getResult(),
				"[R]R1=0&R2=01", "009", "[R]R1=0&R2=02", "010", "[R]R1=0&R2=98", "012",
				"[R]R1=0&R2=101", "002", "[R]R1=0&R2=102", "007", "[R]R1=0&R2=103", "011",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
		// A D99 of only two parts sets no salts, so sm3NameSalt stays null.
		assertNull(service.parseResponse("[D]D99=a_b[R]R1=1").getSm3NameSalt());
	}
}
