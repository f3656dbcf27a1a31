/*
 * Gets an OAuth access token with the username-password grant by posting a form to the Salesforce
 * token endpoint. It then uses the token's session id and instance URL to build partner, bulk,
 * Apex and metadata connections. connect() returns at once when all four connections already
 * exist. On failure it logs the exception and reports success only through isConnected().
 * postAuthorize reuses one ConnectorConfig and changes its endpoints between constructions, so
 * each connection is built from whatever endpoint the config holds at that moment.
 */
package com.brasario.sfdc;

import com.brasario.http.Header;
import com.brasario.http.ResponseObj;
import com.brasario.http.WebAction;
import com.brasario.sfdc.beans.AccessToken;
import com.brasario.testdriver.Log;
import com.sforce.async.BulkConnection;
import com.sforce.soap.apex.SoapConnection;
import com.sforce.soap.metadata.MetadataConnection;
import com.sforce.soap.partner.Connector;
import com.sforce.soap.partner.LoginResult;
import com.sforce.soap.partner.PartnerConnection;
import com.sforce.ws.ConnectorConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

public class OAuthSalesforceConnector extends BaseSalesforceConnector {


	private PartnerConnection partnerConnection;
	private SoapConnection apexConnection;
	private BulkConnection bulkConnection;
	private MetadataConnection metadataConnection;
	private LoginResult loginResult;
	private AccessToken token;

	private String clientId;
	private String clientSecret;
	private String username;
	private String password;
	private final String SFDC_TOKEN_URL = "https://login.salesforce.com/services/oauth2/token";

	/**
	 * The constructor replaces this default, and it ends every endpoint path; with "29.0" the
	 * partner path is instance URL plus "/services/Soap/u/29.0".
	 */
	private String API_VERSION = "29.0";

	private WebAction wa = new WebAction();
	private ObjectMapper mapper = new ObjectMapper();

	public OAuthSalesforceConnector(String clientId, String clientSecret, String username, String password,
			String API_VERSION) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.username = username;
		this.password = password;
		this.API_VERSION = API_VERSION;

	}

	public boolean connect() {
		// Once all four connections are set, later calls skip the token request entirely.
		if (isConnected())
			return true;
		Header header = new Header();
		header.addHeader("Content-Type", "application/x-www-form-urlencoded");
		List<NameValuePair> formparams = new ArrayList<>();
		formparams.add(new BasicNameValuePair("grant_type", "password"));
		formparams.add(new BasicNameValuePair("client_id", clientId));
		formparams.add(new BasicNameValuePair("client_secret", clientSecret));
		formparams.add(new BasicNameValuePair("username", username));
		formparams.add(new BasicNameValuePair("password", password));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, Consts.UTF_8);
		try {
			ResponseObj response = wa.doPost(SFDC_TOKEN_URL, header.getAllHeaders(), entity);

			// A non-200 status is turned into an exception so the catch below logs it; token and
			// the connections keep their earlier values.
			if (response.getStatusCode() != 200) {
				throw new RuntimeException(response.toString());
			}
			// Jackson maps the JSON body into AccessToken; its access token and instance URL are
			// the only inputs postAuthorize uses from the response.
			token = mapper.readValue(response.getContent(), AccessToken.class);
			postAuthorize(token);
		} catch (Exception e) {
			Log.error(e.getMessage(), e);
		}
		// Success means all four connections exist, not just that a token was read, so a failure
		// partway through postAuthorize still returns false.
		return isConnected();
	}

	public boolean isConnected() {
		// A single null connection makes the whole connector count as disconnected.
		if (partnerConnection == null || bulkConnection == null || apexConnection == null
				|| metadataConnection == null) {
			return false;
		}
		return true;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public AccessToken getAccessToken() {
		return token;
	}

	@Override
	public PartnerConnection getPartnerConnection() {
		return this.partnerConnection;
	}

	@Override
	public BulkConnection getBulkConnection() {
		return this.bulkConnection;
	}

	@Override
	public SoapConnection getApexConnection() {
		return this.apexConnection;
	}

	@Override
	public MetadataConnection getMetadataConnection() {
		return this.metadataConnection;
	}

	private void postAuthorize(AccessToken token) {
		ConnectorConfig config = new ConnectorConfig();
		config.setSessionId(token.getAccessToken());
		config.setManualLogin(true);
		config.setCompression(false);
		String serviceEndpoint = token.getInstanceUrl() + "/services/Soap/u/" + API_VERSION;
		config.setServiceEndpoint(serviceEndpoint);
		try {
			partnerConnection = Connector.newConnection(config);
			String restEndpoint = token.getInstanceUrl() + "/services/async/" + API_VERSION;
			
			// A password login on the new partner connection fills loginResult, which the
			// inherited fillSfdcInfo consumes before the other connections are built.
			loginResult = partnerConnection.login(username,password);
			fillSfdcInfo(loginResult);

			// The rest endpoint must be set before BulkConnection is constructed, since the bulk
			// connection uses the async path rather than the SOAP one.
			config.setRestEndpoint(restEndpoint);
			bulkConnection = new BulkConnection(config);

			 // Replacing "/u/" with "/s/" turns the partner path into the Apex one, for example
			 // "/services/Soap/u/29.0" becomes "/services/Soap/s/29.0"; every "/u/" in the string
			 // is replaced.
			 config.setServiceEndpoint(serviceEndpoint.replace("/u/", "/s/"));
			apexConnection = new SoapConnection(config);
			config.setServiceEndpoint(token.getInstanceUrl() + "/services/Soap/m/" + API_VERSION);
			metadataConnection = new MetadataConnection(config);
		} catch (Exception e) {
			// An exception here leaves every connection after the failing step null, so connect()
			// then returns false.
			Log.error("Connection Error : " + e.getMessage(), e);
		}
	}
}
