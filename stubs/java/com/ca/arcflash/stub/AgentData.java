/*
 * Stand-in for the backup agent: the node it serves, read from agent-data.json.
 * The system property agent.uiType picks the node type; the file's "uiType" is the default.
 */
package com.ca.arcflash.stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletContext;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class AgentData {
	private final JsonObject data;
	final int uiType;

	private AgentData() throws Exception {
		try (Reader reader = new InputStreamReader(AgentData.class.getResourceAsStream("/agent-data.json"),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		uiType = Integer.parseInt(System.getProperty("agent.uiType", data.get("uiType").getAsString()));
	}

	/** The agent's data of this web application, shared by its services. */
	static synchronized AgentData of(ServletContext context) throws Exception {
		AgentData agent = (AgentData) context.getAttribute(AgentData.class.getName());
		if (agent == null) {
			agent = new AgentData();
			context.setAttribute(AgentData.class.getName(), agent);
		}
		return agent;
	}

	/** The node of the chosen type. */
	JsonObject node() {
		return data.getAsJsonObject("nodes").getAsJsonObject(String.valueOf(uiType));
	}
}
