/*
 * Tests the population-database query, whose request and reply are Base64-encoded JSON rather than
 * the gateway's bracketed format.
 */
package org.valtelin.eidbacksdk.service.person;

import static org.junit.Assert.assertEquals;
import static org.valtelin.eidbacksdk.Responder.assertCodes;

import java.util.Base64;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.service.person.params.PersonQueryParams;
import org.valtelin.eidbacksdk.service.person.result.PersonInfo;

public class PersonQueryServiceTest {

	private static String base64(String json) throws Exception {
		return Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
	}

	@Test
	public void readsAPersonFromThePopulationDatabase() throws Exception {
		// The reply's upper-case keys XM, SFZH and CSRQ end up in the lower-case properties xm,
		// sfzh and csrq of the PersonInfo.
		try (Responder db = new Responder(base64("{\"result\":\"00\",\"personInfos\":[{\"XM\":\"张三\","
				+ "\"SFZH\":\"1101\",\"CSRQ\":\"19900101\"}]}"))) {
			PersonQueryParams params = new PersonQueryParams();
			params.setIdnum("1101");
			PersonInfo person = new PersonQueryService().doQuery(params, db.url("/persondb")).getPersonInfo();
			// The form field param carries Base64 of {"SFZH":"1101"}, built from the ID number
			// alone.
			assertEquals("{\"SFZH\":\"1101\"}", new String(Base64.getDecoder().decode(db.form.get("param")), "UTF-8"));
			assertEquals("张三", person.getXm());
			assertEquals("1101", person.getSfzh());
			assertEquals("19900101", person.getCsrq());
		}
	}

	@Test
	public void failsOnAnUnknownPersonAnEmptyListOrAReplyThatIsNotBase64() throws Exception {
		// A result other than 00, an empty personInfos list and text that is not Base64 each give
		// "002".
		assertCodes(reply -> new PersonQueryService().parseResponse(reply).getResult(),
				base64("{\"result\":\"01\",\"personInfos\":[]}"), "002",
				base64("{\"result\":\"00\",\"personInfos\":[]}"), "002",
				"not Base64!", "002");
	}
}
