/*
 * Deletes Salesforce records found by SOQL queries through the partner SOAP API. deleteQuery logs
 * in with credentials from the registered TestEnvironment, runs each query separated by "|",
 * deletes the returned ids, and logs out. The connection field is replaced on each login and
 * shared by printUserInfo, logout and deleteQuery. TestEnvironment.start must have run, because
 * get() returns null otherwise.
 */
package com.brasario.utils;

import com.brasario.pageobject.core.Report;
import com.brasario.pageobject.core.TestEnvironment;
import com.sforce.soap.partner.DeleteResult;
import com.sforce.soap.partner.GetUserInfoResult;
import com.sforce.soap.partner.PartnerConnection;
import com.sforce.soap.partner.QueryResult;
import com.sforce.soap.partner.sobject.SObject;
import com.sforce.ws.ConnectionException;
import com.sforce.ws.ConnectorConfig;

public class SOQLUtil{
	private final String EndPointURL = "https://login.salesforce.com/services/Soap/u/28.0";
	
	PartnerConnection connection;

	/**
	 * Returns true or throws; it never returns false.
	 */
	private boolean login(){
		boolean success = false;
		String username = TestEnvironment.get().getUserName();
        String password = TestEnvironment.get().getUserPassword();
        String securityToken = TestEnvironment.get().getProperty("sfdc.stoken");

        try {
            ConnectorConfig config = new ConnectorConfig();
            config.setUsername(username);
            // The security token is appended directly to the password.
            config.setPassword(password + securityToken);

            Report.logInfo("AuthEndPoint: " + EndPointURL);
            config.setAuthEndpoint(EndPointURL);
            connection = new PartnerConnection(config);
            printUserInfo(config);
            success = true;
        } catch (ConnectionException ce) {
            throw new RuntimeException("Error connecting to salesforce",ce);
        }
		return success;
	}
	
	private void printUserInfo(ConnectorConfig config){
		try {
			GetUserInfoResult userInfo;
			userInfo = connection.getUserInfo();

			Report.logInfo("Logging in ...");
			Report.logInfo("UserID: " + userInfo.getUserId());
			Report.logInfo("User Full Name: " + userInfo.getUserFullName());
			Report.logInfo("User Email: " + userInfo.getUserEmail());
			Report.logInfo("Auth End Point: " + config.getAuthEndpoint());
			Report.logInfo("Service End Point: " + config.getServiceEndpoint());
		} catch (ConnectionException ce) {
			throw new RuntimeException("Error connecting to salesforce",ce);
		}
	}
	
	/**
	 * Failures are only printed, so logging out never replaces the caller's exception.
	 */
	private void logout(){
		try {
			connection.logout();
			Report.logInfo("Logged out.");
		} catch (ConnectionException ce) {
			ce.printStackTrace();
		}
	}
	/**
	 * For example, buildQuery("Account","5","Id","Name") gives "SELECT Id,Name FROM Account LIMIT
	 * 5". With no fields it gives "SELECT FROM Account LIMIT 5"; values are inserted without
	 * escaping.
	 */
	public String buildQuery(String object,String limit, String... val){
        StringBuffer query = new StringBuffer("SELECT");
        query.append(" ");
        for(int i=0;i<val.length;i++){
            if(i!=val.length-1)
                query.append(val[i]).append(",");
            else
                query.append(val[i]).append(" ");
        }
        query.append("FROM").append(" ").append(object).append(" ").append("LIMIT").append(" ").append(limit);
        return query.toString();
    }
	public void deleteQuery(String query){
		try {
			if(login()){		
				// For example, "SELECT Id FROM A|SELECT Id FROM B" gives two queries, and each is
				// fully deleted before the next one runs.
				String[] queries=query.split("\\|");
				for(int l=0; l<queries.length; l++){
					QueryResult result=connection.query(queries[l]);
					SObject[] records = result.getRecords();
					int recordsCount = records.length;
		            if(recordsCount>0){
		            	String[] ids = new String[recordsCount];
		            	int i = 0;
						for(SObject r : records){
							ids[i++] = r.getId();
						}
	
						Report.logInfo("Deleting..." + recordsCount + " records");
						// All ids from one query are sent in a single delete call.
						DeleteResult[] deleteResults = connection.delete(ids);
						// Counts only the records whose deletion succeeded.
						int count = 0;
						for(DeleteResult dr : deleteResults){
							if(dr.isSuccess()) count++;
						}
						// Any failed delete logs out and throws; records already deleted stay
						// deleted.
						if(count != recordsCount){
							logout();
							throw new RuntimeException("Couldn't delete the records with query :"+queries[l]);
						}
						else Report.logInfo("Deleted successfully.");
					}
	    		}
				// Logged out once all the queries have run.
				logout();
			}
		} catch (ConnectionException ce) {
			// Only errors from the query and delete calls arrive here; login failures are already
			// RuntimeExceptions and pass through without a logout.
			logout();
			throw new RuntimeException("Error while running soql",ce);
		}
	}
}
