/*
 * Builds SOAP envelope strings for a remote client and class service by filling fixed XML
 * templates. Each public build method collects values in a map whose keys are the placeholders
 * themselves, braces included. It adds the site id and an optional location block through
 * putSiteAndOptionalLocation, then calls replacePlaceholders to copy the template with each
 * placeholder swapped for its mapped value. The nested static classes carry the request parameters
 * that these methods read. Mapped values are inserted verbatim, so any escaping happens before a
 * value enters the map. In this class, only buildClientFields calls escapeXml.
 */
package app.lorrenor.soap;

import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.util.StringChecks;
import logging.DebugLog;
import site.SiteLocation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for building the XML SOAP requests from templates.
 *
 * Each variable is defined in the template following the format {var}.
 */
public class SoapRequestBuilder {

    /**
     * Pairs a Client model with a map from element name to raw text. buildClientFields compares
     * the two and sends only raw entries that the Client does not already hold with the same
     * value. The Client may be null, in which case every raw entry is sent.
     */
    public static class ClientRecord {
        private final Client client;
        /**
         * Keys are written verbatim as XML element names, and values become element text.
         * buildClientFields edits a copy of this map, so building a request leaves it unchanged.
         */
        private final Map<String, String> rawFields;

        public ClientRecord(Client client, Map<String, String> rawFields) {
            this.client = client;
            this.rawFields = rawFields;
        }

        /**
         * Static accessor read by buildClientFields and buildAddOrUpdateClients. It may return
         * null, and both callers check for that before use.
         */
        static Client readClient(ClientRecord rec) {
                return rec.client;
        }

        public Map<String, String> getRawFields() {
                return rawFields;
        }
    }

    public static class EmptyRequest {}

    public static class SharedInstance {

        private static SharedInstance instance;

        private SharedInstance() {

        }

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        public static SharedInstance getInstance() {

            if (instance == null) {
                instance = new SharedInstance();
            }

            return instance;
        }

    }

    /**
     * Parameters for buildAddClientsToClasses. Each class id becomes one int element. The waitlist
     * flag is a boxed Boolean that the builder dereferences with toString, so it must not be null.
     */
    public static class EnrollmentRequest {

        private final Integer[] classIds;
        private final Boolean waitlist;
        private final boolean sendEmail;

        public EnrollmentRequest(Integer[] classIds, Boolean waitlist, boolean sendEmail) {
            this.classIds = classIds;
            this.waitlist = waitlist;
            this.sendEmail = sendEmail;
        }


        public Integer[] getClassIds() {
                return classIds;
        }

        public Boolean getWaitlist() {
                return waitlist;
        }

        public boolean isSendEmail() {
                return sendEmail;
        }
    }

    /**
     * Parameters for buildGetActiveSessionTimes. All three fields are dereferenced there, so none
     * may be null. Both dates are formatted down to the second.
     */
    public static class SessionTimeQuery {

        private final Integer sessionTypeId;
        private final Date startDate;
        private final Date endDate;

        public SessionTimeQuery(Integer sessionTypeId, Date startDate, Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
                return startDate;
        }

        public Integer getSessionTypeId() {
                return sessionTypeId;
        }

        public Date getEndDate() {
                return endDate;
        }

    }

    /**
     * Parameters for buildGetClassSchedules. Both dates are sent at day precision, and the
     * schedule id must be non-null because toString is called on it.
     */
    public static class ClassScheduleQuery {

        private final Integer classScheduleId;
        private final Date startDate;
        private final Date endDate;

        public ClassScheduleQuery(Integer classScheduleId, Date startDate, Date endDate) {
            this.classScheduleId = classScheduleId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Integer getClassScheduleId() {
                return classScheduleId;
        }

        public Date getStartDate() {
                return startDate;
        }

        public Date getEndDate() {
                return endDate;
        }

    }

    /**
     * Parameters for buildGetClasses. A null classDescriptionId, classId or programIds leaves out
     * its filter block. programIds is a comma-separated list whose entries are trimmed when
     * written.
     */
    public static class ClassQuery {

        private final Integer classDescriptionId;
        private final Integer classId;
        /**
         * When false, buildGetClasses leaves out the LocationIDs block even if the site location
         * carries a usable location id.
         */
        private final boolean useLocationFilter;
        private final Date startDate;
        private final Date endDate;
        private final String programIds;
        private final boolean hideCanceled;

        /**
         * Shorthand for a description-only query: no class id, location filter on and no program
         * filter.
         */
        public ClassQuery(Integer classDescriptionId, Date startDate, Date endDate, boolean hideCanceled) {
            this(classDescriptionId, null, true, startDate, endDate, null, hideCanceled);
        }

        public ClassQuery(Integer classDescriptionId, Integer classId, boolean useLocationFilter, Date startDate, Date endDate, String programIds, boolean hideCanceled) {
            this.classDescriptionId = classDescriptionId;
            this.classId = classId;
            this.useLocationFilter = useLocationFilter;
            this.startDate = startDate;
            this.endDate = endDate;
            this.programIds = programIds;
            this.hideCanceled = hideCanceled;
        }

        public Integer getClassDescriptionId() {
                return classDescriptionId;
        }

        public Integer getClassId() {
                return classId;
        }

        public Date getEndDate() {
                return endDate;
        }

        public String getProgramIds() {
                return programIds;
        }

        public Date getStartDate() {
                return startDate;
        }

        public boolean isHideCanceled() {
                return hideCanceled;
        }

        public boolean isUseLocationFilter() {
                return useLocationFilter;
        }
    }

    /**
     * Parameters for buildGetClients. includeCreditCard adds a Fields element asking for card
     * data. A non-null siteIdOverride replaces the site id sent in SiteIDs, while the location id
     * is kept.
     */
    public static class ClientsQuery {

        private final boolean includeCreditCard;
        private final String siteIdOverride;

        public ClientsQuery(boolean includeCreditCard, String siteIdOverride) {
            this.includeCreditCard = includeCreditCard;
            this.siteIdOverride = siteIdOverride;
        }

        public String getSiteIdOverride() {
                return siteIdOverride;
        }

        public boolean isIncludeCreditCard() {
                return includeCreditCard;
        }
    }

    /**
     * Parameters for buildGetClientSchedule. Both dates are formatted at day precision and must be
     * non-null.
     */
    public static class ClientScheduleQuery {

        private final Date startDate;
        private final Date endDate;

        public ClientScheduleQuery(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getEndDate() {
                return endDate;
        }

        public Date getStartDate() {
                return startDate;
        }
    }

    /**
     * Comma-separated session type ids. buildFunctionDataSessionTypes turns each entry into one
     * function parameter, and a null or empty string sends no parameters.
     */
    public static class SessionTypeFilter {

        private String sessionTypeIds;

        public SessionTypeFilter(String sessionTypeIds) {
            this.sessionTypeIds = sessionTypeIds;
        }

        public String getSessionTypeIds() {
                return sessionTypeIds;
        }

    }

    /**
     * Parameters for buildGetEnrollments. The end of the range is not stored here but derived
     * there as one year after startDate. A null or empty programIds sends no program filter.
     */
    public static class EnrollmentQuery {

        private final Date startDate;
        private final String programIds;

        public EnrollmentQuery(Date startDate, String programIds) {
            this.startDate = startDate;
            this.programIds = programIds;
        }

        /**
         * Returns the same field as getStartDate. buildGetEnrollments uses it as the base for its
         * one-year calendar arithmetic.
         */
        static Date readStartDate(EnrollmentQuery enq) {
 return enq.startDate;
}

        public Date getStartDate() {
                return startDate;
        }

        public String getProgramIds() {
                return programIds;
        }
    }

    /**
     * Returns the child elements of the Client element for AddOrUpdateClients. An ID element comes
     * first, then one element per raw entry left after entries equal to the Client's own values
     * have been removed. ClientCreditCard and HomeLocation are rewritten as nested markup. Every
     * other value is escaped.
     */
    private static String buildClientFields(ClientRecord clientRecord) {
        Client fields = ClientRecord.readClient(clientRecord);
        StringBuilder buffer = new StringBuilder();
        // Works on a copy so removals and rewrites never reach the caller's map.
        Map<String, String> rawFields = new HashMap<>(clientRecord.getRawFields());
        // With no Client, nothing is compared or removed, and all raw entries go straight to the
        // rewriting and output steps below.
        if (fields != null) {
            // The ID element is taken only from the Client, and only when its value is non-empty.
            // A raw ID entry is then dropped so the element is not written twice.
            if (fields.getId() != null && fields.getId().getValue().length() > 0) {
                buffer.append(String.format(Locale.US, "<ID>%s</ID>\n", fields.getId().getValue()));
                rawFields.remove("ID");
            }

            // Gender is compared case-insensitively. For example, a Client value of Female and a
            // raw value of female count as equal, so the raw entry is not sent.
            if (fields.getGender() != null) {
                if (fields.getGender().toLowerCase(Locale.US).equals(
                        rawFields.get("Gender") != null ? rawFields.get("Gender").toLowerCase(Locale.US) : null)) {
                    rawFields.remove("Gender");
                }
            }

            // Each string field follows the same rule: the raw entry is dropped only when the
            // Client value is non-empty and exactly equal, case included. For example, a Client
            // FirstName of A removes a raw A but keeps a raw a or B, which is then sent.
            if (!StringChecks.isNullOrEmpty(fields.getFirstName()) && fields.getFirstName().equals(rawFields.get("FirstName"))) {
                rawFields.remove("FirstName");
            }

            if (!StringChecks.isNullOrEmpty(fields.getMiddleName()) && fields.getMiddleName().equals(rawFields.get("MiddleName"))) {
                rawFields.remove("MiddleName");
            }

            if (!StringChecks.isNullOrEmpty(fields.getLastName()) && fields.getLastName().equals(rawFields.get("LastName"))) {
                rawFields.remove("LastName");
            }

            if (!StringChecks.isNullOrEmpty(fields.getEmail()) && fields.getEmail().equals(rawFields.get("Email"))) {
                rawFields.remove("Email");
            }

            if (!StringChecks.isNullOrEmpty(fields.getAddressLine1()) && fields.getAddressLine1().equals(rawFields.get("AddressLine1"))) {
                rawFields.remove("AddressLine1");
            }

            // The Client's birth date is formatted as yyyy-MM-dd before comparing, so a raw value
            // matches only in that exact form, and any time of day is ignored.
            if (fields.getBirthDate() != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fields.getBirthDate()).equals(rawFields.get("BirthDate"))) {
                rawFields.remove("BirthDate");
            }

            if (!StringChecks.isNullOrEmpty(fields.getCity()) && fields.getCity().equals(rawFields.get("City"))) {
                rawFields.remove("City");
            }

            if (!StringChecks.isNullOrEmpty(fields.getState()) && fields.getState().equals(rawFields.get("State"))) {
                rawFields.remove("State");
            }

            if (!StringChecks.isNullOrEmpty(fields.getPostalCode()) && fields.getPostalCode().equals(rawFields.get("PostalCode"))) {
                rawFields.remove("PostalCode");
            }

            if (!StringChecks.isNullOrEmpty(fields.getCountry()) && fields.getCountry().equals(rawFields.get("Country"))) {
                rawFields.remove("Country");
            }

            if (!StringChecks.isNullOrEmpty(fields.getMobilePhone()) && fields.getMobilePhone().equals(rawFields.get("MobilePhone"))) {
                rawFields.remove("MobilePhone");
            }

            // Both sides must be non-empty, and the comparison ignores case, so True and true
            // count as equal and the raw entry is dropped.
            if (!StringChecks.isNullOrEmpty(fields.getEmailOptIn()) && !StringChecks.isNullOrEmpty(rawFields.get("EmailOptIn")) && fields.getEmailOptIn().toLowerCase(Locale.US).equals(rawFields.get("EmailOptIn").toLowerCase(Locale.US))) {
                rawFields.remove("EmailOptIn");
            }

            if (!StringChecks.isNullOrEmpty(fields.getHomePhone()) && fields.getHomePhone().equals(rawFields.get("HomePhone"))) {
                rawFields.remove("HomePhone");
            }

            if (!StringChecks.isNullOrEmpty(fields.getWorkPhone()) && fields.getWorkPhone().equals(rawFields.get("WorkPhone"))) {
                rawFields.remove("WorkPhone");
            }

            if (!StringChecks.isNullOrEmpty(fields.getReferredBy()) && fields.getReferredBy().equals(rawFields.get("ReferredBy"))) {
                rawFields.remove("ReferredBy");
            }

            if (!StringChecks.isNullOrEmpty(fields.getEmergencyContactInfoName()) && fields.getEmergencyContactInfoName().equals(rawFields.get("EmergencyContactInfoName"))) {
                rawFields.remove("EmergencyContactInfoName");
            }

            if (!StringChecks.isNullOrEmpty(fields.getEmergencyContactInfoPhone()) && fields.getEmergencyContactInfoPhone().equals(rawFields.get("EmergencyContactInfoPhone"))) {
                rawFields.remove("EmergencyContactInfoPhone");
            }

            if (!StringChecks.isNullOrEmpty(fields.getEmergencyContactInfoRelationship()) && fields.getEmergencyContactInfoRelationship().equals(rawFields.get("EmergencyContactInfoRelationship"))) {
                rawFields.remove("EmergencyContactInfoRelationship");
            }

            if (!StringChecks.isNullOrEmpty(fields.getEmergencyContactInfoEmail()) && fields.getEmergencyContactInfoEmail().equals(rawFields.get("EmergencyContactInfoEmail"))) {
                rawFields.remove("EmergencyContactInfoEmail");
            }

            // The location id is compared as its decimal string, so a HomeLocation with id 12
            // matches a raw value of 12 exactly.
            Location homeLocation = fields.getHomeLocation();
            if(homeLocation != null && homeLocation.getId() != null && String.valueOf(homeLocation.getId()).equals(rawFields.get("HomeLocation"))){
                rawFields.remove("HomeLocation");
            }

            ClientCreditCard clientCreditCard = fields.getClientCreditCard();
            // The raw ClientCreditCard entry only signals that card data should be sent; its own
            // text is discarded. Its value is rebuilt from the Client's card. Empty card fields
            // produce no element, and the text fields are escaped.
            if (rawFields.containsKey("ClientCreditCard") && clientCreditCard != null) {
                StringBuilder containerFields = new StringBuilder();

                if (!StringChecks.isNullOrEmpty(clientCreditCard.getLastFour())) {
                    containerFields.append(String.format(Locale.US, "<CardNumber>%1$s</CardNumber>\n", clientCreditCard.getLastFour()));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getCardHolder())) {
                    containerFields.append(String.format(Locale.US, "<CardHolder>%1$s</CardHolder>\n", escapeXml(clientCreditCard.getCardHolder())));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getCity())) {
                    containerFields.append(String.format(Locale.US, "<City>%1$s</City>\n", escapeXml(clientCreditCard.getCity())));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getAddress())) {
                    containerFields.append(String.format(Locale.US, "<Address>%1$s</Address>\n", escapeXml(clientCreditCard.getAddress())));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getState())) {
                    containerFields.append(String.format(Locale.US, "<State>%1$s</State>\n", escapeXml(clientCreditCard.getState())));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getPostalCode())) {
                    containerFields.append(String.format(Locale.US, "<PostalCode>%1$s</PostalCode>\n", escapeXml(clientCreditCard.getPostalCode())));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getExpMonth())) {
                    containerFields.append(String.format(Locale.US, "<ExpMonth>%1$s</ExpMonth>\n", clientCreditCard.getExpMonth()));
                }
                if (!StringChecks.isNullOrEmpty(clientCreditCard.getExpYear())) {
                    containerFields.append(String.format(Locale.US, "<ExpYear>%1$s</ExpYear>\n", clientCreditCard.getExpYear()));
                }

                // Replaces the raw value with ready-made markup, which the output loop then
                // inserts without escaping. For example, a card with only a holder and an expiry
                // month yields a CardHolder element followed by an ExpMonth element.
                rawFields.put("ClientCreditCard", containerFields.toString());
            }

        }

        // A HomeLocation still present here either differs from the Client or had nothing to
        // compare against. Its raw id is wrapped in an ID element; for example, a raw 12 becomes
        // an ID element holding 12 inside HomeLocation.
        if(rawFields.containsKey("HomeLocation")){
            rawFields.put("HomeLocation", String.format(Locale.US, "<ID>%1$s</ID>\n", rawFields.get("HomeLocation")));
        }

        // The HashMap sets the iteration order, so the order of elements after ID is not fixed.
        // For example, key City with value A&B is written as a City element holding A&amp;B.
        for (String key : rawFields.keySet()) {
            String value = "ClientCreditCard".equals(key) || "HomeLocation".equals(key) ? rawFields.get(key) : escapeXml(rawFields.get(key));
            buffer.append(String.format(Locale.US, "<%s>%s</%s>\n", key, value, key));
        }

        return buffer.toString();
    }

    /** The value as XML element text, its markup characters written as entities. */
    public static String escapeXml(String value) {
        // Null passes through as null rather than failing.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped a second time. For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Copies the template, swapping each brace-delimited placeholder for its value in the map,
     * where keys include the braces, such as {SiteID}. Values are appended verbatim and not
     * rescanned, so any placeholder inside a value stays as literal text. The non-greedy pattern
     * stops at the first closing brace and does not cross a line break.
     */
    private static String replacePlaceholders(String initialValue, Map<String, String> values) {
        // Matches each {name} placeholder in the template
        Matcher matcher = Pattern.compile("(\\{.+?\\})").matcher(initialValue);
        // Matcher.appendReplacement and appendTail are used here in their StringBuffer overloads.
        StringBuffer sb = new StringBuffer();

        // Replace each placeholder with its value from the map;
        // placeholders without a value are dropped
        while (matcher.find()) {
            // Group one keeps the braces, which is why every map key in this class is written with
            // them.
            String placeholder = matcher.group(1);

            if (values.get(placeholder) != null) {
                // An empty replacement copies the text since the previous match and drops the
                // placeholder. The value is then appended directly, so a dollar sign or backslash
                // in it is kept literally instead of being read as a group reference, as it would
                // be if passed to appendReplacement.
                matcher.appendReplacement(sb, "");
                sb.append(values.get(placeholder));
            } else {
                // The name is only logged, and the output simply loses the placeholder text.
                DebugLog.d("No replacement was found for placeholder = %1$s", placeholder);
                matcher.appendReplacement(sb, "");
            }
        }
        // Copies the text after the last placeholder; without this step the closing tags of every
        // template would be missing.
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Shorthand used by every builder except buildGetClasses, so the location block is always
     * requested when the location id is usable.
     */
    private static void putSiteAndLocation(Map<String, String> values, SiteLocation siteLocation){
        putSiteAndOptionalLocation(values, siteLocation, true);
    }

	/**
	 * Fills {SiteID} and {OptionalLocationIDs}. Templates without the second placeholder ignore
	 * it, since replacePlaceholders only looks up placeholders that appear in the template.
	 */
	private static void putSiteAndOptionalLocation(Map<String, String> values, SiteLocation siteLocation, boolean requestLocation) {

        values.put("{SiteID}", siteLocation.getSiteId());

        String locationId = siteLocation.getLocationId();
        // The block is empty when the location id is null, empty or 0, or when no location is
        // requested. For example, location 5 with a request gives a LocationIDs element holding
        // one int 5, while location 0 gives an empty string.
        values.put("{OptionalLocationIDs}", (locationId == null) || ("".equals(locationId)) || ("0".equals(locationId)) || (!requestLocation) ?
                "" : "<LocationIDs>\n<int>{LocationID}</int>\n</LocationIDs>\n".replace("{LocationID}", locationId));
    }

    /**
     * This methods builds the AddClientsToClasses SOAP request.
     *
     * @return The AddClientsToClasses SOAP request
     */
    public static String buildAddClientsToClasses(SiteLocation siteLocation, EnrollmentRequest data) {
        // This template has no {OptionalLocationIDs} placeholder, so only the site id from
        // putSiteAndLocation reaches the output.
        Map<String, String> values = new HashMap<>();

        StringBuilder builder = new StringBuilder();

        // Ids are joined with no separator. For example, ids 3 and 7 give
        // <int>3</int><int>7</int>, and an empty array leaves ClassIDs empty.
        for (Integer i : data.getClassIds()) {
            builder.append("<int>");
            builder.append(i);
            builder.append("</int>");
        }

        values.put("{ClassIDs}", builder.toString());
        // A null waitlist makes this call throw, since toString is invoked on the boxed value.
        values.put("{Waitlist}", data.getWaitlist().toString());
        values.put("{sendEmail}", Boolean.toString(data.isSendEmail()));

        putSiteAndLocation(values, siteLocation);

        // RequirePayment is fixed to false and XMLDetail to Full. Only the class ids, the waitlist
        // flag and the email flag vary per call.
        String template = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Header/>\n" +
                "	<soap:Body>\n" +
                "		<AddClientsToClasses xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<ClassIDs>{ClassIDs}</ClassIDs>\n" +
                "				<RequirePayment>false</RequirePayment>\n" +
                "				<Waitlist>{Waitlist}</Waitlist>\n" +
                "				<SendEmail>{sendEmail}</SendEmail>\n" +
                "			</Request>\n" +
                "		</AddClientsToClasses>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(template, values);
    }

    /**
     * This method builds the AddOrUpdateClients SOAP request.
     *
     * @param request The data
     * @return The AddOrUpdateClients SOAP request
     */
    public static String buildAddOrUpdateClients(SiteLocation siteLocation, ClientRecord request) {
        // Builds a single-client AddOrUpdateClients request whose body comes from
        // buildClientFields.
        Map<String, String> hash = new HashMap<>();

        SubscriberClientId id;
        // Without a Client there is no unique id, so the request falls through to AddNew.
        if(ClientRecord.readClient(request) == null){
            id = null;
        }
        else{
            id = ClientRecord.readClient(request).getUniqueId();
        }

        // Update is chosen only for a non-null unique id with a non-empty value. For example, an
        // id with an empty value still gives AddNew.
        String action = (id != null && !id.getValue().isEmpty()) ? "Update" : "AddNew";

        hash.put("{AddOrUpdateAction}", action);

        // The client markup is already escaped by buildClientFields and is inserted unchanged,
        // because replacePlaceholders does not escape.
        hash.put("{Client}", buildClientFields(request));

        putSiteAndLocation(hash, siteLocation);

        String template = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<AddOrUpdateClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
                "				<Clients>\n" +
                "					<Client>{Client}</Client>\n" +
                "				</Clients>\n" +
                "			</Request>\n" +
                "		</AddOrUpdateClients>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";
        return replacePlaceholders(template, hash);
    }

    public static String buildGetActiveSessionTimes(SiteLocation siteLocation, SessionTimeQuery data) {
        Map<String, String> values = new HashMap<>();


        // No time zone is set on the formatter, so dates are written in the JVM default zone, down
        // to the second, with no offset.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        values.put("{StartDateTime}", format.format(data.getStartDate()));
        values.put("{EndDateTime}", format.format(data.getEndDate()));
        // One session type id is sent as one int, and it must be non-null.
        values.put("{SessionTypeIDs}", data.getSessionTypeId().toString());

        // This template includes {OptionalLocationIDs}, so a usable location id narrows the query
        // to that location.
        putSiteAndLocation(values, siteLocation);

        String template = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<GetActiveSessionTimes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "{OptionalLocationIDs}" +
                "				<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
                "				<StartTime>{StartDateTime}</StartTime>\n" +
                "				<EndTime>{EndDateTime}</EndTime>\n" +
                "			</Request>\n" +
                "		</GetActiveSessionTimes>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>\n";

        return replacePlaceholders(template, values);
    }

    public static String buildGetClassSchedules(SiteLocation siteLocation, ClassScheduleQuery data) {
        Map<String, String> hash = new HashMap<>();

        // Only the day is sent, and any time of day in the given dates is dropped.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        hash.put("{StartDateTime}", format.format(data.getStartDate()));
        hash.put("{EndDateTime}", format.format(data.getEndDate()));
        // The schedule id must be non-null because toString is called on it.
        hash.put("{ClassScheduleID}", data.getClassScheduleId().toString());

        putSiteAndLocation(hash, siteLocation);

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetClassSchedules xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<StartDate>{StartDateTime}</StartDate>\n" +
                "				<EndDate>{EndDateTime}</EndDate>\n" +
                "				<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n" +
                "			</Request>\n" +
                "		</GetClassSchedules>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Assembles a GetClasses request whose optional filter blocks are present only for the
     * parameters that were supplied.
     */
    public static String buildGetClasses(SiteLocation siteLocation, ClassQuery request) {
        Map<String, String> hash = new HashMap<>();

        // Written as true or false into HideCanceledClasses.
        String hideCancel = Boolean.toString(request.isHideCanceled());

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        hash.put("{StartDateTime}", format.format(request.getStartDate()));
        hash.put("{EndDateTime}", format.format(request.getEndDate()));

        Integer classDescriptionId = request.getClassDescriptionId();
        Integer classId = request.getClassId();
        String classDescriptionIdsString = "";
        String classIdString = "";
        // Detail starts at Full and drops to Basic whenever a class description filter is given.
        String classXmlDetail = XML_DETAIL_FULL;
        if (classDescriptionId != null) {
            classDescriptionIdsString = OPTIONAL_CLASS_DESCRIPTIONS_IDS.replace("{DescriptionID}", classDescriptionId.toString());
            classXmlDetail = XML_DETAIL_BASIC;
        }

        String programIdsString = "";
        // Entries are split on commas and trimmed. For example, the string 1, 2 becomes two int
        // elements holding 1 and 2 inside ProgramIDs.
        if (request.getProgramIds() != null) {
            StringBuilder sb = new StringBuilder();
            for (String programId : request.getProgramIds().split(",")) {
                sb.append("<int>");
                sb.append(programId.trim());
                sb.append("</int>\n");
            }

            programIdsString = OPTIONAL_PROGRAM_IDS.replace("{ProgramIDs}", sb.toString());
        }

        // A class id adds a ClassIDs block holding that single id.
        if (classId != null) {
            classIdString = OPTIONAL_CLASS_ID.replace("{ClassID}", classId.toString());
        }

        hash.put("{XmlDetail}", classXmlDetail);
        hash.put("{OptionalClassDescriptionsIDs}", classDescriptionIdsString);
        hash.put("{OptionalProgramIDS}", programIdsString);
        hash.put("{OptionalClassID}", classIdString);
        hash.put("{HideCancel}", hideCancel);

        // The location block depends on the query's flag rather than being always requested.
        putSiteAndOptionalLocation(hash, siteLocation, request.isUseLocationFilter());

        // The optional blocks sit before XMLDetail, in the order description, location, class id,
        // then programs. Each resolves to an empty string when not used.
        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "<soapenv:Header/>\n"
                + "<soapenv:Body>\n"
                + "	<GetClasses>\n"
                + "		<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "{OptionalClassDescriptionsIDs}"
                + "{OptionalLocationIDs}"
                + "{OptionalClassID}"
                + "{OptionalProgramIDS}"
                + "			<XMLDetail>{XmlDetail}</XMLDetail>\n"
                + "			<StartDateTime>{StartDateTime}</StartDateTime>\n"
                + "			<EndDateTime>{EndDateTime}</EndDateTime>\n"
                + "			<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n"
                + "			<Fields>"
                + "				<string>Classes.Resource</string>"
                + "			</Fields>"
                + "		</Request>\n"
                + "	</GetClasses>\n"
                + "</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * The request carries only the site id, since the template has no location or other
     * placeholders.
     */
    public static String buildGetClientAccountBalances(SiteLocation siteLocation) {
        Map<String, String> hash = new HashMap<>();

        putSiteAndLocation(hash, siteLocation);

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetClientAccountBalances xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "			</Request>\n" +
                "		</GetClientAccountBalances>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Same single-placeholder shape, with an XML declaration at the start of the output.
     */
    public static String buildGetClientReferralTypes(SiteLocation siteLocation) {
        Map<String, String> hash = new HashMap<>();

        putSiteAndLocation(hash, siteLocation);

        String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<GetClientReferralTypes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "			</Request>\n" +
                "		</GetClientReferralTypes>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Both dates are sent at day precision and must be non-null.
     */
    public static String buildGetClientSchedule(SiteLocation siteLocation, ClientScheduleQuery data) {
        Map<String, String> hash = new HashMap<>();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        hash.put("{StartDateTime}", format.format(data.getStartDate()));
        hash.put("{EndDateTime}", format.format(data.getEndDate()));

        putSiteAndLocation(hash, siteLocation);

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetClientSchedule xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<StartDate>{StartDateTime}</StartDate>\n" +
                "				<EndDate>{EndDateTime}</EndDate>\n" +
                "			</Request>\n" +
                "		</GetClientSchedule>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Builds GetClients for the given site, or for an override site while keeping the same
     * location.
     */
    public static String buildGetClients(SiteLocation siteLocation, ClientsQuery request) {
        Map<String, String> hash = new HashMap<>();

        String siteIdOverride = request.getSiteIdOverride();

        final String locationId = siteLocation.getLocationId();
        final String siteId = siteLocation.getSiteId();
        // Wraps the caller's location so putSiteAndLocation reads the override site id through the
        // usual interface. The location id is captured once, before the template is filled.
        SiteLocation implemented = new SiteLocation() {
            @Override
            public String getSiteId() {
                // A null override falls back to the site id read from the original location.
                return (siteIdOverride != null) ? siteIdOverride : siteId;
            }

            @Override
            public String getLocationId() {
                return locationId;
            }
        };

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<Fields><string>Client.Inactive</string></Fields>\n" +
                                "{Clients.ClientCreditCard}" +
                "			</Request>\n" +
                "		</GetClients>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Adds a second Fields element requesting card data. Otherwise the placeholder is removed.
        hash.put("{Clients.ClientCreditCard}", request.isIncludeCreditCard() ? TEXT_CLIENT_CREDIT_CARD_FIELD : "");

        // The template has no location placeholder, so only the chosen site id affects the output.
        putSiteAndLocation(hash, implemented);

        return replacePlaceholders(template, hash);
    }

    public static String buildGetEnrollments(SiteLocation siteLocation, EnrollmentQuery data) {
        Map<String, String> hash = new HashMap<>();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The end date is one calendar year after the start in the JVM default zone. Calendar
        // clamps a leap-day start to 28 February of the following year.
        Calendar c = Calendar.getInstance();
        c.setTime(EnrollmentQuery.readStartDate(data));
        c.add(Calendar.YEAR, 1);
        Date endDate = c.getTime();

        // getStartDate and readStartDate return the same field, so the start and the end base
        // match.
        hash.put("{StartDateTime}", format.format(data.getStartDate()));
        hash.put("{EndDateTime}", format.format(endDate));

        String programIdsString = "";
        // Unlike buildGetClasses, an empty string also skips the block. Entries are split on
        // commas and trimmed the same way.
        if (data.getProgramIds() != null && !data.getProgramIds().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String programId : data.getProgramIds().split(",")) {
                builder.append("<int>");
                builder.append(programId.trim());
                builder.append("</int>\n");
            }
            programIdsString = OPTIONAL_PROGRAM_IDS.replace("{ProgramIDs}", builder.toString());
        }
        hash.put("{OptionalProgramIDS}", programIdsString);

        putSiteAndLocation(hash, siteLocation);

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetEnrollments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "{OptionalLocationIDs}" +
                "				<StartDate>{StartDateTime}</StartDate>\n" +
                "				<EndDate>{EndDateTime}</EndDate>\n" +
                "{OptionalProgramIDS}" +
                "			</Request>\n" +
                "		</GetEnrollments>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Only the site id is filled in, so each call returns the same envelope for a given site.
     */
    public static String buildGetLocations(SiteLocation siteLocation) {
        Map<String, String> hash = new HashMap<>();

        putSiteAndLocation(hash, siteLocation);

        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<GetLocations xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "			</Request>\n" +
                "		</GetLocations>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Same shape as the other site-only requests, with an XML declaration at the start.
     */
    public static String buildGetRequiredClientFields(SiteLocation siteLocation) {
        Map<String, String> hash = new HashMap<>();

        putSiteAndLocation(hash, siteLocation);

        String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<GetRequiredClientFields xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "			</Request>\n" +
                "		</GetRequiredClientFields>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * This methods builds the FunctionDataXml SOAP request
     *
     * @param data The data
     * @return The FunctionDataXml SOAP request
     */
    public static String buildFunctionDataSessionTypes(SiteLocation siteLocation, SessionTypeFilter data) {
        Map<String, String> hash = new HashMap<>();

        // Defaults to an empty string, so a missing or empty filter sends no FunctionParams
        // element at all.
        hash.put("{FunctionParams}", "");
        hash.put("{FunctionName}", SESSION_TYPES_FUNCTION);
        if (data.getSessionTypeIds() != null && !data.getSessionTypeIds().isEmpty()) {
            // Entries are not trimmed here, unlike the program id lists, so a space after a comma
            // stays inside the parameter value.
            String[] split = data.getSessionTypeIds().split(",");

            StringBuilder functionParams = new StringBuilder();

            for (int i = 0; i < split.length; i++) {
                // Parameters are numbered from zero in list order. For example, 4,9 gives
                // @typegroup0 with value 4 and @typegroup1 with value 9, both typed int.
                functionParams.append(buildFunctionParam("@typegroup" + i, split[i], "int"));
            }

            // The joined parameters are put inside one FunctionParams element with String.replace,
            // because replacePlaceholders does not rescan mapped values.
            hash.put("{FunctionParams}", ("<FunctionParams>\n" +
                    "{FunctionParam}" +
                    "</FunctionParams>\n").replace("{FunctionParam}", functionParams.toString()));
        }

        putSiteAndLocation(hash, siteLocation);

        String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "<soap:Body>\n" +
                "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "		<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "			<XMLDetail>Full</XMLDetail>\n" +
                "			<FunctionName>{FunctionName}</FunctionName>\n" +
                "			{FunctionParams}" +
                "		</Request>\n" +
                "	</FunctionDataXml>\n" +
                "</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Fills the three slots by literal String.replace, in name, value and type order, with no
     * escaping, and returns one FunctionParam element.
     */
    private static String buildFunctionParam(String paramName, String paramValue, String paramDataType) {

        String template = "<FunctionParam>\n" +
                "	<ParamName>{DataFunctionParamName}</ParamName>\n" +
                "	<ParamValue>{DataFunctionParamValue}</ParamValue>\n" +
                "	<ParamDataType>{DataFunctionParamDataType}</ParamDataType>\n" +
                "</FunctionParam>\n";

        template = template.replace("{DataFunctionParamName}", paramName);
        template = template.replace("{DataFunctionParamValue}", paramValue);
        template = template.replace("{DataFunctionParamDataType}", paramDataType);

        return template;
    }

    public static String buildFunctionDataBillingRequired(SiteLocation siteLocation) {
        Map<String, String> hash = new HashMap<>();

        // Here FunctionParams is always present, but as an empty element wrapping only a line
        // break.
        hash.put("{FunctionParams}", "<FunctionParams>\n{FunctionParam}</FunctionParams>\n".replace("{FunctionParam}", ""));
        hash.put("{FunctionName}", BILLING_REQUIRED_FUNCTION);
        putSiteAndLocation(hash, siteLocation);

        String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "<soap:Body>\n" +
                "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "		<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "			<XMLDetail>Full</XMLDetail>\n" +
                "			<FunctionName>{FunctionName}</FunctionName>\n" +
                "			{FunctionParams}" +
                "		</Request>\n" +
                "	</FunctionDataXml>\n" +
                "</soap:Body>\n" +
                "</soap:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Marks a single visit as signed in. The visit id must be non-null because toString is called
     * on it.
     */
    public static String buildUpdateClientVisits(SiteLocation siteLocation, Long visitId) {
        Map<String, String> hash = new HashMap<>();
        hash.put("{VisitID}", visitId.toString());

        putSiteAndLocation(hash, siteLocation);

        // This template asks for Basic detail and hard-codes SignedIn to true, so the visit id is
        // the only per-call value besides the site.
        String template = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "	<soapenv:Header/>\n" +
                "	<soapenv:Body>\n" +
                "		<UpdateClientVisits>\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Basic</XMLDetail>\n" +
                "				<Visits>\n" +
                "					<Visit>\n" +
                "						<ID>{VisitID}</ID>\n" +
                "						<SignedIn>true</SignedIn>\n" +
                "					</Visit>\n" +
                "				</Visits>\n" +
                "			</Request>\n" +
                "		</UpdateClientVisits>\n" +
                "	</soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return replacePlaceholders(template, hash);
    }

    /**
     * Default XMLDetail for buildGetClasses; XML_DETAIL_BASIC replaces it when a class description
     * id is given.
     */
    private static final String XML_DETAIL_FULL = "Full";
    private static final String XML_DETAIL_BASIC = "Basic";
    /**
     * Function names written into FunctionName by the two FunctionDataXml builders.
     */
    private static final String SESSION_TYPES_FUNCTION = "FitnessMobile_GetSessionTypesFilteredID";
    private static final String BILLING_REQUIRED_FUNCTION = "FitnessMobile_getStudioBillingInfoRequired";
    /**
     * Block inserted into GetClients when card data is requested, after the fixed Fields element.
     */
    private static final String TEXT_CLIENT_CREDIT_CARD_FIELD = "				<Fields>\n" +
                                                                "					<string>Clients.ClientCreditCard</string>\n" +
                                                                "				</Fields>\n";
    /**
     * The inner placeholders in these fragments are filled with String.replace before the fragment
     * enters the map, because replacePlaceholders does not rescan the values it inserts.
     */
    private static final String OPTIONAL_CLASS_DESCRIPTIONS_IDS = "<ClassDescriptionIDs>\n" +
            "<int>{DescriptionID}</int>\n" +
            "</ClassDescriptionIDs>\n";
    private static final String OPTIONAL_CLASS_ID = "<ClassIDs>\n" +
            "<int>{ClassID}</int>\n" +
            "</ClassIDs>\n";
    private static final String OPTIONAL_PROGRAM_IDS = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
}
