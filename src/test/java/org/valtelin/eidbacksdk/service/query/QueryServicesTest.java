/*
 * Exercises the query services in two ways. Round-trip tests start a Responder with a canned
 * gateway reply, call a service's doQuery against its URL, then check the eIDRequest text the
 * service sent and the fields it parsed back. Code-mapping tests feed reply strings straight to
 * parseResponse and check only the three-digit result. Requests and replies use the bracketed form
 * "[D]D1=a&D2=b[R]R1=1", in which "#B$", "#D$" and "#E$" stand for "=", "[" and "]" inside values.
 * A complete reply with R1=1 parses to "000"; the mapping tests show what each service gives for
 * R1=0 with an R2 code, for a missing R2 and for an unknown R1.
 */
package org.valtelin.eidbacksdk.service.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valtelin.eidbacksdk.Responder.assertCodes;

import org.junit.Test;
import org.valtelin.eidbacksdk.Responder;
import org.valtelin.eidbacksdk.service.query.params.EidCodeforAppParams;
import org.valtelin.eidbacksdk.service.query.params.EidCodeforCloudParams;
import org.valtelin.eidbacksdk.service.query.params.Eidcode4Params;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryCarrierParams;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryCloudPersonInfoParams;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryParams;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoParams;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoTmpParams;
import org.valtelin.eidbacksdk.service.query.params.PersonCheckExistedParams;
import org.valtelin.eidbacksdk.service.query.params.QueryHomeParams;
import org.valtelin.eidbacksdk.service.query.result.EidCodeforAppResult;
import org.valtelin.eidbacksdk.service.query.result.EidCodeforCloudResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryCarrierResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryCloudPersonInfoResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryPersonInfoResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryPersonInfoTmpResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryResult;
import org.valtelin.eidbacksdk.service.query.result.QueryHomeResult;

public class QueryServicesTest {

	/**
	 * Shared request for the two eidcode-by-person services. Each call builds a new instance, so
	 * the extension-info test can set its flag without touching the new-version test. The three
	 * setters become D1, D2 and D3, in that order, in both requests.
	 */
	private static EidcodeQueryParams nameAndId() {
		EidcodeQueryParams params = new EidcodeQueryParams();
		params.setName("张三");
		params.setIdtype("01");
		params.setIdnum("1101");
		return params;
	}

	@Test
	public void getsTheEidcodeForAnApp() throws Exception {
		// Canned reply: D6 carries the eidcode and D11 its type, under a successful R1=1.
		try (Responder gw = new Responder("[D]D6=E100&D11=1[R]R1=1")) {
			EidCodeforAppParams params = new EidCodeforAppParams();
			params.setName("张三");
			params.setIdtype("01");
			params.setIdnum("1101");
			params.setAppId("A1");
			params.setxId("X1");
			params.setCheckedType("1");
			EidCodeforAppResult result = new EidCodeforAppService().doQuery(params, gw.url("/query/eidcodeForApp"));
			// The six setters map to D1 through D6 in setter order, with checkedType last. Unlike
			// most routes here, this request has no [I] section.
			assertEquals("[D]D1=张三&D2=01&D3=1101&D4=A1&D5=X1&D6=1", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("E100", result.getEidcode());
			assertEquals("1", result.getEidcodeType());
		}
	}

	@Test
	public void eidCodeforAppMapsTheGatewayCodesAndWantsCodeAndType() {
		// assertCodes takes pairs of a reply and its expected result. A success reply with D6 but
		// no D11 still gives 002, so both the eidcode and its type must be present. R2=98 gives
		// 001, while R2=100 and R1=2 both fall to 002.
		assertCodes(reply -> new EidCodeforAppService().parseResponse(reply).getResult(),
				"[D]D6=E100[R]R1=1", "002", "[R]R1=0&R2=98", "001", "[R]R1=0&R2=100", "002", "[R]R1=2", "002");
	}

	@Test
	public void getsTheEidcodeFromIdCardDataAndPhoto() throws Exception {
		// This route returns the eidcode in D1 rather than D6; D11 is still the type.
		try (Responder gw = new Responder("[D]D1=E100&D11=1[R]R1=1")) {
			EidCodeforCloudParams params = new EidCodeforCloudParams();
			params.setName("张三");
			params.setIdNum("1101");
			params.setAddress("addr");
			params.setPhotoCipherB64("cGhvdG8=");
			EidCodeforCloudResult result = new EidCodeforCloudService().doQuery(params, gw.url("/query/eidcodeForCloud"));
			// Name, id number and address fill the first three of nine colon-separated slots, and
			// the six unset fields stay empty. The photo's trailing "=" is escaped as "#B$". The
			// service adds D7=01 and the [I] section without any setter asking for them.
			assertEquals("[D]D1=张三:1101:addr::::::&D2=cGhvdG8#B$&D7=01[I]I0=1.3.0", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("E100", result.getEidcode());
			assertEquals("1", result.getEidcodeType());
		}
	}

	@Test
	public void eidCodeforCloudMapsTheGatewayCodesAndWantsCodeAndType() {
		// Same table as the app route, plus R2=108, which alone maps to 018.
		assertCodes(reply -> new EidCodeforCloudService().parseResponse(reply).getResult(),
				"[D]D1=E100[R]R1=1", "002", "[R]R1=0&R2=98", "001", "[R]R1=0&R2=108", "018",
				"[R]R1=0&R2=100", "002", "[R]R1=2", "002");
	}

	@Test
	public void checksAnIdNumberWithAName() throws Exception {
		try (Responder gw = new Responder("[R]R1=1")) {
			Eidcode4Params params = new Eidcode4Params();
			params.setName("张三");
			params.setIdnum("1101");
			assertEquals("000", new Eidcode4Service().doQuery(params, gw.url("/query/eidcode4")).getResult());
			// The order is reversed from the other routes: the id number goes in D1 and the name
			// in D2. A bare R1=1 reply is enough for 000.
			assertEquals("[D]D1=1101&D2=张三", gw.eidRequest());
		}
	}

	@Test
	public void eidcode4MapsTheGatewayCodes() {
		// Here both R2=101 and R2=98 give 013, unlike the other services, where 98 gives 001.
		// R2=100, R1=0 without R2, and R1=2 all give 002.
		assertCodes(reply -> new Eidcode4Service().parseResponse(reply).getResult(),
				"[R]R1=0&R2=101", "013", "[R]R1=0&R2=98", "013", "[R]R1=0&R2=100", "002",
				"[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void listsTheCarriersBoundToAnEidcode() throws Exception {
		// D1 holds a JSON array whose brackets are escaped as "#D$" and "#E$". Unescaped it reads
		// [{"D2":"1","D3":"Y2Fy"}], which yields one carrier with type "1" and carrier text
		// "Y2Fy".
		try (Responder gw = new Responder("[D]D1=#D${\"D2\":\"1\",\"D3\":\"Y2Fy\"}#E$[R]R1=1")) {
			EidcodeQueryCarrierParams params = new EidcodeQueryCarrierParams();
			params.setEidcode("E100");
			EidcodeQueryCarrierResult result = new EidcodeQueryCarrierService().doQuery(params, gw.url("/query/carrier"));
			assertEquals("[D]D1=E100[I]I0=1.3.0", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals(1, result.getCarriers().size());
			assertEquals("1", result.getCarriers().get(0).getCarrierType());
			assertEquals("Y2Fy", result.getCarriers().get(0).getIdcarrierB64());
		}
	}

	@Test
	public void eidcodeQueryCarrierMapsTheGatewayCodes() {
		// A success without D1 gives 002. R2 codes 100, 101 and 102 map to 014, 015 and 009; 98
		// maps to 001 and 99 to 002.
		assertCodes(reply -> new EidcodeQueryCarrierService().parseResponse(reply).getResult(),
				"[R]R1=1", "002", "[R]R1=0&R2=100", "014", "[R]R1=0&R2=101", "015", "[R]R1=0&R2=102", "009",
				"[R]R1=0&R2=98", "001", "[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void readsTheIdCardRecordAndPhotoBoundToAnEidcode() throws Exception {
		// D11 is a nine-field colon-separated record, read in order as name, id number, address,
		// begin time, end time, issuing org, birth, nation and gender, as the asserts below check.
		// D10 is the id type and D12 the photo, with its "=" escaped.
		try (Responder gw = new Responder("[D]D10=02&D11=张三:1101:addr:20200101:20400101:org:19900101:01:1"
				+ "&D12=cGhvdG8#B$[R]R1=1")) {
			EidcodeQueryCloudPersonInfoParams params = new EidcodeQueryCloudPersonInfoParams();
			params.setEidcode("E100");
			params.setPhotoType("1");
			EidcodeQueryCloudPersonInfoResult result = new EidcodeQueryCloudPersonInfoService().doQuery(params,
					gw.url("/query/cloudPersonInfo"));
			assertEquals("[D]D1=E100&D2=1[I]I0=1.3.0", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("张三", result.getName());
			assertEquals("1101", result.getIdNum());
			assertEquals("addr", result.getAddress());
			assertEquals("20200101", result.getBeginTime());
			assertEquals("20400101", result.getEndTime());
			assertEquals("org", result.getIssueOrg());
			assertEquals("19900101", result.getBirth());
			assertEquals("01", result.getNation());
			assertEquals("1", result.getGender());
			assertEquals("02", result.getIdType());
			// The unescaped photo comes back as the full Base64 text, padding included.
			assertEquals("cGhvdG8=", result.getPhotoB64());
		}
	}

	@Test
	public void cloudPersonInfoMapsTheGatewayCodesAndChecksTheRecord() {
		EidcodeQueryCloudPersonInfoService service = new EidcodeQueryCloudPersonInfoService();
		// An eight-field record gives 002 even with a photo. A nine-field record with no D12 photo
		// gives 015, the same code as R2=101.
		assertCodes(reply -> service.parseResponse(reply).getResult(),
				"[D]D11=a:b:c:d:e:f:g:h&D12=cA[R]R1=1", "002", "[D]D11=a:b:c:d:e:f:g:h:i[R]R1=1", "015",
				"[R]R1=0&R2=100", "014", "[R]R1=0&R2=101", "015", "[R]R1=0&R2=98", "001",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
		// With no D10 in the reply, the id type defaults to 01.
		assertEquals("01", service.parseResponse("[D]D11=a:b:c:d:e:f:g:h:i&D12=cA[R]R1=1").getIdType());
	}

	@Test
	public void getsTheNewVersionEidcode() throws Exception {
		try (Responder gw = new Responder("[D]D6=E100&D11=1[R]R1=1")) {
			EidcodeQueryResult result = new EidcodeQueryNewService().doQuery(nameAndId(), gw.url("/query/eidcodeNew"));
			// Same person fields as the extension-info test, but this service sends no D4 and no
			// [I] section. The reply's D11 lands in genEidcodeType.
			assertEquals("[D]D1=张三&D2=01&D3=1101", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("E100", result.getEidcode());
			assertEquals("1", result.getGenEidcodeType());
		}
	}

	@Test
	public void eidcodeQueryNewMapsTheGatewayCodes() {
		// The new service maps R2=98 to 001 and each other failure shown here, including R2=100,
		// to 002.
		assertCodes(reply -> new EidcodeQueryNewService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=98", "001", "[R]R1=0&R2=100", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void readsNameAndIdBoundToAnEidcode() throws Exception {
		try (Responder gw = new Responder("[D]D11=张三&D12=1101&D13=01[R]R1=1")) {
			EidcodeQueryPersonInfoParams params = new EidcodeQueryPersonInfoParams();
			params.setEidcode("E100");
			EidcodeQueryPersonInfoResult result = new EidcodeQueryPersonInfoService().doQuery(params,
					gw.url("/query/personInfo"));
			assertEquals("[D]D1=E100[I]I0=1.3.0", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("张三", result.getName());
			assertEquals("1101", result.getIdNum());
			assertEquals("01", result.getIdType());
		}
	}

	@Test
	public void personInfoMapsTheGatewayCodes() {
		// Same mapping as the carrier route, except that no success-without-data case is checked.
		assertCodes(reply -> new EidcodeQueryPersonInfoService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=100", "014", "[R]R1=0&R2=101", "015", "[R]R1=0&R2=98", "001",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void readsNameAndIdThroughTheTemporaryRoute() throws Exception {
		// The temporary route sends and parses exactly as the personInfo route above; only the
		// service class and URL path differ.
		try (Responder gw = new Responder("[D]D11=张三&D12=1101&D13=01[R]R1=1")) {
			EidcodeQueryPersonInfoTmpParams params = new EidcodeQueryPersonInfoTmpParams();
			params.setEidcode("E100");
			EidcodeQueryPersonInfoTmpResult result = new EidcodeQueryPersonInfoTmpService().doQuery(params,
					gw.url("/query/personInfoTmp"));
			assertEquals("[D]D1=E100[I]I0=1.3.0", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("张三", result.getName());
			assertEquals("1101", result.getIdNum());
			assertEquals("01", result.getIdType());
		}
	}

	@Test
	public void personInfoTmpMapsTheGatewayCodes() {
		assertCodes(reply -> new EidcodeQueryPersonInfoTmpService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=100", "014", "[R]R1=0&R2=101", "015", "[R]R1=0&R2=98", "001",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void getsTheEidcodeWithExtensionInfo() throws Exception {
		// Extension fields D12 to D15 map in turn to bindedEidCount, personInfoState, eidActivated
		// and phone, alongside D6 for the eidcode and D11 for its type.
		try (Responder gw = new Responder("[D]D11=1&D12=2&D13=1&D14=1&D15=138&D6=E100[R]R1=1")) {
			EidcodeQueryParams params = nameAndId();
			params.setReturnExtensionInfo(true);
			EidcodeQueryResult result = new EidcodeQueryService().doQuery(params, gw.url("/query/eidcode"));
			// setReturnExtensionInfo(true) becomes D4=1, placed after the three person fields.
			assertEquals("[D]D1=张三&D2=01&D3=1101&D4=1", gw.eidRequest());
			assertEquals("000", result.getResult());
			assertEquals("E100", result.getEidcode());
			assertEquals("1", result.getGenEidcodeType());
			assertEquals("2", result.getBindedEidCount());
			assertEquals("1", result.getPersonInfoState());
			assertEquals("1", result.getEidActivated());
			assertEquals("138", result.getPhone());
		}
	}

	@Test
	public void eidcodeQueryMapsTheGatewayCodes() {
		// R2=101 maps to 003 here, whereas the carrier and person-info routes give 015 for it.
		assertCodes(reply -> new EidcodeQueryService().parseResponse(reply).getResult(),
				"[R]R1=0&R2=101", "003", "[R]R1=0&R2=98", "001", "[R]R1=0&R2=100", "002",
				"[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void checksWhetherAPersonExists() throws Exception {
		try (Responder gw = new Responder("[D]D1=1[R]R1=1")) {
			PersonCheckExistedParams params = new PersonCheckExistedParams();
			params.setIdnum("1101");
			assertEquals("000", new PersonCheckExistedService().doQuery(params, gw.url("/query/personExisted")).getResult());
			// Only the id number is sent, as D1, with no [I] section. The reply's D1=1 is what
			// makes the result 000; the next test shows that D1=0 gives 013.
			assertEquals("[D]D1=1101", gw.eidRequest());
		}
	}

	@Test
	public void personCheckExistedMapsTheGatewayCodes() {
		// The result follows the reply's D1 and not just R1: D1=0 gives 013, and a success with no
		// D1 gives 002.
		assertCodes(reply -> new PersonCheckExistedService().parseResponse(reply).getResult(),
				"[D]D1=0[R]R1=1", "013", "[R]R1=1", "002", "[R]R1=0&R2=98", "001",
				"[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
	}

	@Test
	public void findsAHolderByCarrier() throws Exception {
		// Reply fields: D13 is the id type, D15 the eidcode, D16 the carrier, D17 the carrier
		// type, and D99 holds three salts joined by underscores.
		try (Responder gw = new Responder("[D]D13=01&D15=E100&D16=Y2Fy&D17=1&D99=a_b_c[R]R1=1")) {
			QueryHomeParams params = new QueryHomeParams();
			params.setIdcarrier("Y2Fy");
			params.setOrgCode("ORG1");
			params.setCellphone("138");
			params.setReturnIdtype(true);
			params.setReturnEidcode(true);
			params.setReturnIdInfoHash(true);
			QueryHomeResult result = new QueryHomeService().doQuery(params, gw.url("/query/home"));
			// The cellphone goes in D3 and the hash flag is sent as D99=1, while the carrier and
			// org code travel in the [I] section as I1 and I3.
			assertEquals("[D]D3=138&D99=1[I]I0=1.3.0&I1=Y2Fy&I3=ORG1", gw.eidRequest());
			// The returnIdtype and returnEidcode flags travel in the URL query as D13=1 and D15=1,
			// and D14 is sent empty. The s value must be 32 lowercase hex digits. The query itself
			// is the failure message, so a mismatch shows what was sent.
			assertTrue(gw.query, gw.query.matches("D13=1&D14=&D15=1&s=[0-9a-f]{32}"));
			assertEquals("000", result.getResult());
			assertEquals("01", result.getIdtype());
			assertEquals("E100", result.getEidcode());
			assertEquals("Y2Fy", result.getIdcarrier());
			assertEquals("1", result.getCarrierType());
			// The first D99 part, "a", becomes the name-plus-id salt.
			assertEquals("a", result.getSm3NameIdSalt());
		}
	}

	@Test
	public void queryHomeMapsTheGatewayCodesAndSetsNoSaltsButForThreeParts() {
		QueryHomeService service = new QueryHomeService();
		// Query home has its own table. 01 gives 009, 02 gives 010, 98 gives 012, 101 gives 004,
		// 102 gives 008, 105 gives 005, 107 gives 016 and 109 gives 017. 103, 104, 99, a missing
		// R2 and R1=2 all give 002.
		assertCodes(reply -> service.parseResponse(reply).getResult(),
				"[R]R1=0&R2=01", "009", "[R]R1=0&R2=02", "010", "[R]R1=0&R2=98", "012",
				"[R]R1=0&R2=101", "004", "[R]R1=0&R2=102", "008", "[R]R1=0&R2=103", "002",
				"[R]R1=0&R2=104", "002", "[R]R1=0&R2=105", "005", "[R]R1=0&R2=107", "016",
				"[R]R1=0&R2=109", "017", "[R]R1=0&R2=99", "002", "[R]R1=0", "002", "[R]R1=2", "002");
		// A D99 with only two parts leaves getSm3NameSalt null, so salts are filled only from a
		// three-part value.
		assertNull(service.parseResponse("[D]D99=a_b[R]R1=1").getSm3NameSalt());
	}
}
