package com.taltelin.commons.security;

/**
 * {@link TaltelinUserDetailsBuilder} provides a convenient way to create new
 * {@link TaltelinUserDetails} objects, for example to map authenticated users to
 * customized {@link TaltelinUserDetails}. Such an object can be created like
 * this:
 * 
 * <pre>
 * TaltelinUserDetailsBuilder taltelinUserDetailsBuilder = getLocalTaltelinUserDetailsBuilder();
 * TaltelinUserDetails taltelinUserDetails = taltelinUserDetailsBuilder.createTaltelinUserDetails();
 * </pre>
 */
public class TaltelinUserDetailsBuilder {

  /**
   * The previous TaltelinUserDetails, whose login time, last accessed date/time
   * and override values are carried over into the new TaltelinUserDetails.
   */
  protected TaltelinUserDetails previousUserDetails;

  /**
   * The TaltelinUserDetails.username attribute.
   */
  protected String username;

  /**
   * The TaltelinUserDetails.password attribute.
   */
  protected String password;

  /**
   * The TaltelinUserDetails.coopDivisionNumber attribute.
   */
  protected String coopDivisionNumber;

  /**
   * The TaltelinUserDetails.divisionNumber attribute.
   */
  protected String divisionNumber;

  /**
   * The TaltelinUserDetails.hqDivisionNumber attribute.
   */
  protected String hqDivisionNumber;

  /**
   * The TaltelinUserDetails.location attribute.
   */
  protected String location;

  /**
   * The TaltelinUserDetails.fullName attribute.
   */
  protected String fullName;

  /**
   * The TaltelinUserDetails.firstName attribute.
   */
  protected String firstName;

  /**
   * The TaltelinUserDetails.initials attribute.
   */
  protected String initials;

  /**
   * The TaltelinUserDetails.lastName attribute.
   */
  protected String lastName;

  /**
   * The TaltelinUserDetails.preferredName attribute.
   */
  protected String preferredName;

  /**
   * The TaltelinUserDetails.title attribute.
   */
  protected String title;

  /**
   * The TaltelinUserDetails.jobCode attribute.
   */
  protected String jobCode;

  /**
   * The TaltelinUserDetails.emailAddress attribute.
   */
  protected String emailAddress;

  /**
   * The TaltelinUserDetails.kxi attribute.
   */
  protected String kxi;

  /**
   * The TaltelinUserDetails.remoteIpAddress attribute.
   */
  protected String remoteIpAddress;

  /**
   * The TaltelinUserDetails.userAgent attribute.
   */
  protected String userAgent;

  /**
   * The TaltelinUserDetails.groups attribute.
   */
  protected String groups;

  /**
   * Sets the {@link TaltelinUserDetails} previousUserDetails attribute to be
   * injected into a new {@link TaltelinUserDetailsBuilder} object.
   * 
   * @param previousUserDetails
   *        the previous {@link TaltelinUserDetails} object. This should be null
   *        if no values need to be injected.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withPreviousUserDetails(TaltelinUserDetails previousUserDetails) {
    // Only the reference is kept, so changes made to that object before createTaltelinUserDetails
    // runs are seen by the new details.
    this.previousUserDetails = previousUserDetails;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} username attribute.
   * 
   * @param username
   *        the username.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withUsername(String username) {
    // All setters accept null and overwrite any earlier value. Each one returns the same builder,
    // so chained calls all work on a single mutable instance.
    this.username = username;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} password attribute.
   * 
   * @param password
   *        the password.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withPassword(String password) {
    // Fields are never reset by createTaltelinUserDetails, so this password stays held and goes
    // into every later object built from this instance until it is overwritten.
    this.password = password;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} coopDivisionNumber attribute.
   * 
   * @param coopDivisionNumber
   *        the coopDivisionNumber.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withCoopDivisionNumber(String coopDivisionNumber) {
    // Passing null clears an earlier value and turns the division number fallback back on in
    // createTaltelinUserDetails.
    this.coopDivisionNumber = coopDivisionNumber;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} divisionNumber attribute.
   * 
   * @param divisionNumber
   *        the divisionNumber.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withDivisionNumber(String divisionNumber) {
    // This value also becomes the coop division number whenever no coop division number is set.
    this.divisionNumber = divisionNumber;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} hqDivisionNumber attribute.
   * 
   * @param hqDivisionNumber
   *        the hqDivisionNumber.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withHqDivisionNumber(String hqDivisionNumber) {
    this.hqDivisionNumber = hqDivisionNumber;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} location attribute.
   * 
   * @param location
   *        the location.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withLocation(String location) {
    this.location = location;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} fullName attribute.
   * 
   * @param fullName
   *        the fullName.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withFullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} firstName attribute.
   * 
   * @param firstName
   *        the firstName.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} initials attribute.
   * 
   * @param initials
   *        the initials.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withInitials(String initials) {
    this.initials = initials;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} lastName attribute.
   * 
   * @param lastName
   *        the lastName.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withLastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} preferredName attribute.
   * 
   * @param preferredName
   *        the preferredName.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withPreferredName(String preferredName) {
    this.preferredName = preferredName;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} title attribute.
   * 
   * @param title
   *        the title.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} jobCode attribute.
   * 
   * @param jobCode
   *        the jobCode.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withJobCode(String jobCode) {
    this.jobCode = jobCode;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} emailAddress attribute.
   * 
   * @param emailAddress
   *        the emailAddress.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} kxi attribute.
   * 
   * @param kxi
   *        the kxi.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withKxi(String kxi) {
    this.kxi = kxi;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} userAgent attribute.
   * 
   * @param userAgent
   *        the userAgent.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withUserAgent(String userAgent) {
    this.userAgent = userAgent;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} remoteIpAddress attribute.
   * 
   * @param remoteIpAddress
   *        the remoteIpAddress.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withRemoteIpAdress(String remoteIpAddress) {
    // Sets remoteIpAddress, which goes to the constructor right after kxi.
    this.remoteIpAddress = remoteIpAddress;
    return this;
  }

  /**
   * Sets the {@link TaltelinUserDetails} groups attribute.
   * 
   * @param groups
   *        the groups.
   * @return this object, for chaining
   */
  public TaltelinUserDetailsBuilder withGroups(String groups) {
    // Stored as a single String and passed on unchanged; no splitting or parsing happens in this
    // builder.
    this.groups = groups;
    return this;
  }

  /**
   * Creates a new {@link TaltelinUserDetails} object with all the values provided
   * by the {@link TaltelinUserDetailsBuilder}. If no coop division number was
   * provided, the division number is used instead.
   * 
   * @return the TaltelinUserDetails object.
   */
  public TaltelinUserDetails createTaltelinUserDetails() {
    // Work on a local copy so the fallback never writes back into the builder field. A later call
    // to withDivisionNumber therefore still changes the coop value of the next created object. The
    // fallback applies only to null: an empty string is kept as given. For example, a null coop
    // number and division "12" give coop "12"; if both are null, both stay null.
    String coopDivisionNumber = this.coopDivisionNumber;
    if (coopDivisionNumber == null)
      coopDivisionNumber = divisionNumber;

    // The authentication details constructor takes eighteen Strings by position, so swapping two
    // arguments still compiles and silently puts values in the wrong attributes. Note that
    // remoteIpAddress comes before userAgent here, the reverse of the setter order above.
    // previousUserDetails is passed as is and may be null when none was set.
    return new TaltelinUserDetails(previousUserDetails, new TaltelinAuthenticationDetails(username, password, coopDivisionNumber, divisionNumber, hqDivisionNumber, location, fullName,
        firstName, initials, lastName, preferredName, title, jobCode, emailAddress, kxi, remoteIpAddress, userAgent, groups));
  }

  /**
   * {@link TaltelinUserDetailsBuilderProvider} supplies
   * {@link TaltelinUserDetailsBuilder} instances to objects that require them.
   */
  public interface TaltelinUserDetailsBuilderProvider {

    /**
     * Returns a {@link TaltelinUserDetailsBuilder}.
     * 
     * @return a {@link TaltelinUserDetailsBuilder}.
     */
    public TaltelinUserDetailsBuilder taltelinUserDetailsBuilder();
  }

}
