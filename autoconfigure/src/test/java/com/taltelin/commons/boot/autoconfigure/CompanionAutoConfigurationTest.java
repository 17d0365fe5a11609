/*
 * Starts one shared application with every companion client switched on and checks what each
 * configuration builds from its properties. companions() builds the property list, valuing each
 * client setting with its own prefix and name, and parameters() derives from the same names the
 * toString each endpoint bean must print, so the two must stay in step. Most tests read the shared
 * context opened in start() and closed in stop(). The missing-property and unittest-profile cases
 * start contexts of their own. REAL and MOCK list the configurations that swap places when the
 * unittest profile is active.
 */
package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taltelin.commons.boot.autoconfigure.alerts.ApplicationAlertsDataWarehouseAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.bpm.BpmServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.bzo.BusinessObjectsAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.caching.CacheAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.cms.CmsAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.confluence.ConfluenceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.distribution.MockStoreDistributionServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.distribution.StoreDistributionServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.facility.kcms.FacilityServiceKcmsAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.facility.mf.FacilityServiceMainframeAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.facility.mock.MockFacilityServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.facility.qv.FacilityServiceQvAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.facility.ws.FacilityServiceWsAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.familytree.kcms.FamilyTreeKcmsAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.familytree.mf.FamilyTreeMfAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.familytree.mock.MockFamilyTreeAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.item.ItemServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.item.MockItemServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.ldap.LdapAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.mom.MockMomServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.mom.MomServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.redis.EmbeddedRedisAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.sharepoint.SharepointServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.storedelivery.StoreDeliveryServiceAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.web.utilities.WebUtilitiesDataWarehouseAutoConfiguration;
import com.taltelin.commons.mom.service.MockMomService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.boot.context.embedded.EmbeddedWebApplicationContext;
import org.springframework.boot.test.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

public class CompanionAutoConfigurationTest {

    /**
     * The seven settings every web service client takes; CMS adds the five below, so its client
     * has twelve.
     */
    private static final String[] CLIENT = {"endpoint", "username", "password", "version", "logical-id", "component-id", "system-environment-code"};

    private static final String[] CMS = {"server-type", "server-name", "uri-template", "server-document-url", "content-repository-name"};

    /**
     * Nine configurations expected in the shared context and absent under the unittest profile;
     * MOCK lists the five expected the other way round.
     */
    private static final List<Class<?>> REAL = Arrays.<Class<?>>asList(StoreDistributionServiceAutoConfiguration.class, FacilityServiceKcmsAutoConfiguration.class,
            FacilityServiceMainframeAutoConfiguration.class, FacilityServiceQvAutoConfiguration.class, FacilityServiceWsAutoConfiguration.class,
            FamilyTreeKcmsAutoConfiguration.class, FamilyTreeMfAutoConfiguration.class, ItemServiceAutoConfiguration.class, MomServiceAutoConfiguration.class);

    private static final List<Class<?>> MOCK = Arrays.<Class<?>>asList(MockStoreDistributionServiceAutoConfiguration.class, MockFacilityServiceAutoConfiguration.class,
            MockFamilyTreeAutoConfiguration.class, MockItemServiceAutoConfiguration.class, MockMomServiceAutoConfiguration.class);

    /**
     * Shared by every test that reads it and never restarted between them, so no test may change
     * it.
     */
    private static ConfigurableApplicationContext context;

    /**
     * Every companion client switched on, each setting valued with its own name.
     */
    private static List<String> companions() {
        // Eight ws.client prefixes with seven settings each, twelve for cms, give 61 entries; six
        // sharepoint, five bzo, two fixed values and nine auto switches bring the list to 83. For
        // example bpm with logical-id gives taltelin.bpm.ws.client.logical-id=bpm.logical-id.
        List<String> properties = new ArrayList<String>();
        for (String prefix : new String[] {"bpm", "cms", "distribution", "mom", "delivery", "facility.data", "item.data", "item.auth"}) {
            for (String name : prefix.equals("cms") ? concat(CLIENT, CMS) : CLIENT) {
                properties.add("taltelin." + prefix + ".ws.client." + name + "=" + prefix + "." + name);
            }
        }
        for (String prefix : new String[] {"list", "view"}) {
            for (String name : new String[] {"endpoint", "username", "password"}) {
                properties.add("taltelin.sharepoint." + prefix + ".ws.client." + name + "=" + prefix + "." + name);
            }
        }
        for (String name : new String[] {"username", "password", "system", "authentication", "url"}) {
            properties.add("taltelin.bzo." + name + "=bzo." + name);
        }
        // These two carry fixed values instead of their names; configuresBusinessObjects and
        // storeDeliveryReadsItsDestinationStoreSystem check them.
        properties.addAll(Arrays.asList("taltelin.bzo.timeout=30", "taltelin.delivery.ws.client.destination-store-system=STORES"));
        // Only these areas are switched on by auto; facility.ws is the facility switch here, while
        // facility.data above is a client prefix.
        for (String prefix : new String[] {"bpm", "bzo", "cms", "distribution", "facility.ws", "item", "mom", "sharepoint", "delivery"}) {
            properties.add("taltelin." + prefix + ".auto=true");
        }
        return properties;
    }

    /**
     * Returns a new array holding first's entries then second's, leaving both inputs unchanged.
     */
    private static String[] concat(String[] first, String[] second) {
        List<String> all = new ArrayList<String>(Arrays.asList(first));
        all.addAll(Arrays.asList(second));
        return all.toArray(new String[all.size()]);
    }

    /**
     * Builds the expected toString of a WebServiceEndPointParameters bean, pairing each
     * camel-cased field name with the value companions() gave that setting.
     */
    private static String parameters(String prefix, String... names) {
        StringBuilder expected = new StringBuilder();
        for (String name : names) {
            // endpoint maps to endPoint, a field name the dash rule below cannot produce.
            String camel = name.equals("endpoint") ? "endPoint" : name;
            // Each pass removes one dash and uppercases the letter after it:
            // system-environment-code becomes systemEnvironment-code, then systemEnvironmentCode.
            // A name ending in a dash would throw StringIndexOutOfBoundsException.
            while (camel.contains("-")) {
                int dash = camel.indexOf('-');
                camel = camel.substring(0, dash) + Character.toUpperCase(camel.charAt(dash + 1)) + camel.substring(dash + 2);
            }
            // Values keep the dashed name, so logical-id under bpm yields
            // logicalId=bpm.logical-id, with entries joined by a comma and space.
            expected.append(expected.length() == 0 ? "" : ", ").append(camel).append('=').append(prefix).append('.').append(name);
        }
        return "WebServiceEndPointParameters{" + expected + "}";
    }

    /**
     * A configuration class counts as applied when it was registered as a bean, which happens only
     * when its conditions matched.
     */
    private static boolean applied(ConfigurableApplicationContext context, Class<?> type) {
        return context.getBeanNamesForType(type).length > 0;
    }

    @BeforeClass
    public static void start() {
        List<String> properties = companions();
        context = TestApplication.run(properties.toArray(new String[properties.size()]));
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void handsOnTheEndpointSettingsOfEachClient() {
        // Bean names do not follow every property prefix: distribution and delivery beans carry a
        // store prefix, and facility.data feeds facilityWebServiceEndPointParameters.
        assertEquals(parameters("bpm", CLIENT), context.getBean("bpmWebServiceEndPointParameters").toString());
        assertEquals(parameters("cms", concat(CLIENT, CMS)), context.getBean("cmsWebServiceEndPointParameters").toString());
        assertEquals(parameters("distribution", CLIENT), context.getBean("storeDistributionWebServiceEndPointParameters").toString());
        assertEquals(parameters("mom", CLIENT), context.getBean("momWebServiceEndPointParameters").toString());
        assertEquals(parameters("facility.data", CLIENT), context.getBean("facilityWebServiceEndPointParameters").toString());
        assertEquals(parameters("delivery", CLIENT), context.getBean("storeDeliveryWebServiceEndPointParameters").toString());
    }

    @Test
    public void configuresBusinessObjects() {
        // The toString lists fields in a different order than companions() sets them, and timeout
        // prints the fixed 30 set there.
        assertEquals("BusinessObjectsParameters{username=bzo.username, password=bzo.password, system=bzo.system, authentication=bzo.authentication, "
                + "timeout=30, url=bzo.url}", context.getBean("businessObjectsParameters").toString());
    }

    @Test
    public void configuresItemDataAndAuth() {
        assertEquals(parameters("item.data", CLIENT), context.getBean("itemDataWebServiceEndPointParameters").toString());
        assertEquals(parameters("item.auth", CLIENT), context.getBean("itemAuthWebServiceEndPointParameters").toString());
    }

    @Test
    public void configuresSharepointListsAndViews() {
        // Sharepoint clients set only endpoint, username and password; the other four fields print
        // empty, so the closing brace is swapped for these blanks, which works because the string
        // holds a single brace.
        String blanks = ", version=, logicalId=, componentId=, systemEnvironmentCode=}";
        assertEquals(parameters("list", "endpoint", "username", "password").replace("}", blanks), context.getBean("sharepointListsWebServiceEndPointParameters").toString());
        assertEquals(parameters("view", "endpoint", "username", "password").replace("}", blanks), context.getBean("sharepointViewsWebServiceEndPointParameters").toString());
    }

    @Test
    public void facilityUsesConvenienceStoresAsStoresOnlyWhenSet() {
        // The bean is the String false because companions() sets no facility property for it.
        assertEquals("false", context.getBean("facilityUseConvenienceStoresAsStores"));
    }

    @Test
    public void storeDeliveryReadsItsDestinationStoreSystem() {
        // STORES comes from the fixed destination-store-system entry in companions().
        assertEquals("STORES", context.getBean("storeDeliveryDestinationStoreSystem"));
    }

    @Test
    public void aMissingRequiredPropertyStopsTheStart() {
        List<String> properties = companions();
        // The string must match the entry companions() builds exactly; otherwise remove changes
        // nothing and the test fails through fail() instead.
        properties.remove("taltelin.bpm.ws.client.version=bpm.version");
        try {
            TestApplication.run(properties.toArray(new String[properties.size()])).close();
            fail("started without taltelin.bpm.ws.client.version");
        } catch (RuntimeException e) {
            // The start failure must name the missing key in its message.
            assertTrue(e.getMessage(), e.getMessage().contains("taltelin.bpm.ws.client.version"));
        }
    }

    @Test
    public void switchesOnlyByTheirAutoAndTheUnitTestingProfile() {
        // These configurations apply in the shared context although companions() sets no auto
        // switch for them; REAL applies, MOCK does not, and embedded Redis stays off while not
        // enabled.
        for (Class<?> type : Arrays.asList(ApplicationAlertsDataWarehouseAutoConfiguration.class, CacheAutoConfiguration.class, ConfluenceAutoConfiguration.class,
                com.taltelin.commons.boot.autoconfigure.krypt.jasypt.KryptPropertySourceAutoConfiguration.class,
                com.taltelin.commons.boot.autoconfigure.krypt.ppm.KryptPropertySourceAutoConfiguration.class, LdapAutoConfiguration.class,
                WebUtilitiesDataWarehouseAutoConfiguration.class)) {
            assertTrue(type.getSimpleName(), applied(context, type));
        }
        for (Class<?> type : REAL) {
            assertTrue(type.getSimpleName(), applied(context, type));
        }
        for (Class<?> type : MOCK) {
            assertFalse(type.getSimpleName(), applied(context, type));
        }
        assertFalse(applied(context, EmbeddedRedisAutoConfiguration.class));

        // Under the unittest profile the mocks replace every REAL configuration, the facility and
        // family tree ones included though their autos are not set here, and MockMomService
        // becomes a bean.
        ConfigurableApplicationContext unitTest = TestApplication.run("spring.profiles.active=unittest", "taltelin.distribution.auto=true",
                "taltelin.item.auto=true", "taltelin.mom.auto=true", "taltelin.redis.embedded.enabled=true", "taltelin.ldap.auto=false");
        try {
            for (Class<?> type : MOCK) {
                assertTrue(type.getSimpleName(), applied(unitTest, type));
            }
            for (Class<?> type : REAL) {
                assertFalse(type.getSimpleName(), applied(unitTest, type));
            }
            assertTrue(applied(unitTest, MockMomService.class));
            assertTrue(applied(unitTest, EmbeddedRedisAutoConfiguration.class));
            assertFalse(applied(unitTest, LdapAutoConfiguration.class));
            // None of these has its auto switch set in this run, so each stays off.
            for (Class<?> type : Arrays.asList(BpmServiceAutoConfiguration.class, BusinessObjectsAutoConfiguration.class, CmsAutoConfiguration.class,
                    SharepointServiceAutoConfiguration.class, StoreDeliveryServiceAutoConfiguration.class)) {
                assertFalse(type.getSimpleName(), applied(unitTest, type));
            }
        } finally {
            unitTest.close();
        }
    }

    @Test
    public void mapsTheReportingServlets() {
        // Each request carries the ksw_username and ksw_divno headers and goes to the port the
        // embedded container actually bound.
        HttpHeaders agent = new HttpHeaders();
        agent.set("ksw_username", "jdoe");
        agent.set("ksw_divno", "014");
        int port = ((EmbeddedWebApplicationContext) context).getEmbeddedServletContainer().getPort();
        String[][] servlets = {{"binary", "BinaryDataCacheServlet"}, {"Html", "ReportHtmlServlet"}, {"Excel", "ReportExcelServlet"}, {"Pdf", "ReportPdfServlet"}};
        for (String[] servlet : servlets) {
            // Each servlet answers its own simple name and a newline, so /render/Pdf must return
            // ReportPdfServlet followed by a newline.
            assertEquals(servlet[1] + "\n", new TestRestTemplate().exchange("http://localhost:" + port + "/render/" + servlet[0], HttpMethod.GET,
                    new HttpEntity<Void>(agent), String.class).getBody());
        }
    }
}
