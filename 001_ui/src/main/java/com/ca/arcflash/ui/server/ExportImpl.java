package com.ca.arcflash.ui.server;

import com.ca.arcflash.common.StringUtil;
import com.ca.arcflash.ui.server.servlet.ContextListener;
import com.ca.arcflash.webservice.data.ExportImportModelConstructor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class ExportImpl {
	private static final Logger logger = Logger.getLogger(ExportImpl.class);
	
	public static final String ENCRYPTED = "Encrypted";
	public static final String FORMAT = "Format";
	public static final String VALUE = "Value";
	public static final String CLEAR_TEXT = "ClearText";
	public static final String NEW_VALUE = "NewValue";
	public static final String PASS_KEY = "PassKey";
	public static final String SUCCESS = "Success";
	public static final String FAILURE = "Failure";
	static final String DOWNLOAD_SERVLET_PATH = "/fileHandling";
	static final String AGENT_SETTING = "AgentSetting";
	static final String FILE_TYPE = ".json";
	static final String SEPARATOR = "_";
	
	//Write settings to a JSON file and construct server URL with parameters for downloading it
	public static String exportSettings(Map<String, Object> exportJSON) throws Exception{
		FileWriterWithEncoding fileWriter = null;
		StringBuilder fileUrl = new StringBuilder();
		try {
			String fileName = new StringBuilder(AGENT_SETTING).append(SEPARATOR).append(System.nanoTime()).append(FILE_TYPE).toString();
			fileWriter = new FileWriterWithEncoding(ContextListener.PATH_LOG + fileName, "UTF-8");
			fileWriter.write(constructJSON(exportJSON));
			
			fileUrl.append(DOWNLOAD_SERVLET_PATH + "?");
			fileUrl.append("action=download");
			fileUrl.append("&fileName="+ fileName);
					
		} finally {
			if(fileWriter != null) {
				fileWriter.close();
			}
		}
		return fileUrl.toString();
	}

	/** Function converts given JSON object to Map with String key and Value as Object
	 *  Object can be a String, a List of Strings, a List of Maps or a Map itself
	 * @param importInputJSON 
	 * @param parentMap 
	 * @param passwordListMap collects the maps of password attributes
	 * @return Map representation of Input JSON Object
	 */
	public static Map<String, Object> convertJSONToMap(
			JsonObject importInputJSON,
			Map<String, Object> parentMap,
			List<Map<String, Object>> passwordListMap) {
		
		if(parentMap == null) {
			parentMap = new LinkedHashMap<String, Object>();
		}
		
		for (Map.Entry<String, JsonElement> entry : importInputJSON.entrySet()) {
			
			JsonElement jsonElementValue = entry.getValue();
			if(!isJSONElementProcessable(jsonElementValue, true)) {
				continue;
			}
			
			if(jsonElementValue.isJsonObject()) {
				Map<String, Object> jsonElementValueMap = constructMapForJSONObject(entry.getKey(),
						 jsonElementValue, passwordListMap);
				parentMap.put(entry.getKey(), jsonElementValueMap);
			}
			else if(jsonElementValue.isJsonArray()) {
				JsonArray jsonElementArrayValue = jsonElementValue
						.getAsJsonArray();
				if(jsonElementArrayValue.isJsonNull() || jsonElementArrayValue.size() == 0) {
					continue; //Discard NULL and empty array
				}
				
				List<Map<String, Object>> jsonElementList = new ArrayList<Map<String, Object>>();
				List<String> jsonPrimitiveElementList = new ArrayList<String>();
				for (JsonElement jsonElement : jsonElementArrayValue) {
					
					if(jsonElement.isJsonPrimitive()) {
						parentMap.put(entry.getKey(), jsonPrimitiveElementList);
						jsonPrimitiveElementList.add(jsonElement.getAsString());
					}
					else if(jsonElement.isJsonObject()) {
						parentMap.put(entry.getKey(), jsonElementList);
						Map<String, Object> jsonElementValueMap = constructMapForJSONObject(entry.getKey(),
								 jsonElement, passwordListMap);
						jsonElementList.add(jsonElementValueMap);
					}
					else if(jsonElement.isJsonArray()) { //Equivalent to new nested loop with entry.key
						
						JsonArray jsonElementSubArrayValue = jsonElement
								.getAsJsonArray();
						if(jsonElementSubArrayValue.isJsonNull() || jsonElementSubArrayValue.size() == 0) {
							continue; //Discard NULL and empty array
						}
						
						List<Map<String, Object>> jsonSubElementList = jsonElementList;
						List<String> jsonSubPrimitiveElementList = jsonPrimitiveElementList;
						for (JsonElement jsonSubElement : jsonElementSubArrayValue) {
							
							if(jsonSubElement.isJsonPrimitive()) {
								parentMap.put(entry.getKey(), jsonSubPrimitiveElementList);
								jsonSubPrimitiveElementList.add(jsonSubElement.getAsString());
							}
							else if(jsonSubElement.isJsonObject()) {
								parentMap.put(entry.getKey(), jsonSubElementList);
								Map<String, Object> jsonElementValueMap = constructMapForJSONObject(entry.getKey(),
										jsonSubElement, passwordListMap);
								jsonSubElementList.add(jsonElementValueMap);
							}
						}//for loop on jsonSubElementList ends
						
					}//End for NESTED ARRAY
					
				}// End of Array Loop
				
			}//End for ARRAY
			else {
				parentMap.put(entry.getKey(), jsonElementValue.getAsString());
			}
		}
		return parentMap;
	}

	/**
	 * This function contains common code to process Object type from JSON input e.g jSonElement
	 * @param key
	 * @param jsonElementValue
	 * @param passwordListMap
	 * @return
	 */
	private static Map<String, Object> constructMapForJSONObject(String key,
			JsonElement jsonElementValue,
			List<Map<String, Object>> passwordListMap) {
		Map<String, Object> jsonElementValueMap = new LinkedHashMap<String, Object>();
		JsonObject jsonElementObject = jsonElementValue.getAsJsonObject();
		convertJSONToMap(jsonElementObject, jsonElementValueMap,
				passwordListMap);
		if(ExportImportModelConstructor.passwordAttrList.contains(key)) {
			logger.info(" Password identify for decryption : "+ key);
			passwordListMap.add(jsonElementValueMap);
		}
		return jsonElementValueMap;
	}
	
	/**This method determines whether passed JSON Element is processable or not
	 * 
	 * @param jsonElementValue
	 * @param discardPrimitive Value is true if empty PRIMITIVE need not be checked
	 * @return 
	 * 		true, if JSON Element is processable
	 * 		false, when JSON Element is null or empty
	 */
	public static boolean isJSONElementProcessable(JsonElement jsonElementValue, boolean discardPrimitive) {
		if(jsonElementValue.isJsonNull() && (!jsonElementValue.isJsonPrimitive() && !jsonElementValue.isJsonArray() && !jsonElementValue.isJsonObject())) {
			return false; //Discard NULL

		} else if(!discardPrimitive && jsonElementValue.isJsonPrimitive() && 
				jsonElementValue.getAsJsonPrimitive().isString() && StringUtil.isEmptyOrNull(jsonElementValue.getAsJsonPrimitive().getAsString())){
			return false;
			
		} else if((jsonElementValue.isJsonArray() && 
					jsonElementValue.getAsJsonArray().size() == 0) || (jsonElementValue.isJsonObject() && 
					jsonElementValue.getAsJsonObject().entrySet().size() == 0)) {//Discard empty JSON array and JSONObject
			
			return false; 
		}
		return true;
	}

	public static JsonObject convertInputStreamToJSON(InputStream importInputStream) {
		JsonObject jsonObject = new JsonObject();
		
		try {
			JsonElement jsonElement = new JsonParser().parse(new InputStreamReader(importInputStream, "UTF-8"));
			jsonObject = jsonElement.getAsJsonObject();
			
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return jsonObject;
	}

	/**
	 * Convert Map to JSON String
	 * @param map
	 * @return
	 */
	private static String constructJSON(Map<String, Object> map) {

		Gson gson = new GsonBuilder().create();
		
		return gson.toJson(map);
	}
		
}
