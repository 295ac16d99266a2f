/*
 * The library's one short example: with the gateway and the person database at the base URL given
 * (the stand-in in stubs/ by default), it looks up a person's eidcode by name, ID type and number,
 * reads the person info bound to that eidcode, and reads the person from the population database.
 * Run from the project's root after `mvn -B package`:
 *     java -cp "target/classes:target/lib/*" example/Example.java http://127.0.0.1:8089
 */
import org.valtelin.eidbacksdk.service.person.PersonQueryService;
import org.valtelin.eidbacksdk.service.person.params.PersonQueryParams;
import org.valtelin.eidbacksdk.service.person.result.PersonQueryResult;
import org.valtelin.eidbacksdk.service.query.EidcodeQueryPersonInfoService;
import org.valtelin.eidbacksdk.service.query.EidcodeQueryService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryParams;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryPersonInfoResult;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryResult;

public class Example {
    public static void main(String[] args) {
        String baseUrl = args.length > 0 ? args[0] : "http://127.0.0.1:8089";

        EidcodeQueryParams codeParams = new EidcodeQueryParams();
        codeParams.setName("张三");
        codeParams.setIdtype("01");
        codeParams.setIdnum("110101199001010011");
        codeParams.setReturnExtensionInfo(true);
        EidcodeQueryResult code = new EidcodeQueryService().doQuery(codeParams, baseUrl + "/query/eidcode");
        System.out.println("eidcode query: " + code.getResult() + " eidcode=" + code.getEidcode()
                + " type=" + code.getGenEidcodeType() + " carriers=" + code.getBindedEidCount()
                + " phone=" + code.getPhone());

        EidcodeQueryPersonInfoParams infoParams = new EidcodeQueryPersonInfoParams();
        infoParams.setEidcode(code.getEidcode());
        EidcodeQueryPersonInfoResult info = new EidcodeQueryPersonInfoService().doQuery(infoParams,
                baseUrl + "/query/personInfo");
        System.out.println("person info: " + info.getResult() + " name=" + info.getName() + " idnum="
                + info.getIdNum() + " idtype=" + info.getIdType());

        PersonQueryParams personParams = new PersonQueryParams();
        personParams.setIdnum(info.getIdNum());
        PersonQueryResult person = new PersonQueryService().doQuery(personParams, baseUrl + "/persondb");
        System.out.println("person database: " + person.getResult() + " xm=" + person.getPersonInfo().getXm()
                + " sfzh=" + person.getPersonInfo().getSfzh() + " csrq=" + person.getPersonInfo().getCsrq()
                + " zzxz=" + person.getPersonInfo().getZzxz());
    }
}
