/*
 * Stand-in for the backup agent: the node it serves, read from agent-data.json, and what the
 * agent records at run time (its activity log). The system property agent.uiType picks the node
 * type; the file's "uiType" is the default. The system property agent.nodeData, a JSON object,
 * replaces values of that node.
 */
package com.ca.arcflash.stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class AgentData {
	final JsonObject data;
	final int uiType;

	private AgentData() throws Exception {
		try (Reader reader = new InputStreamReader(AgentData.class.getResourceAsStream("/agent-data.json"),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		uiType = Integer.parseInt(System.getProperty("agent.uiType", data.get("uiType").getAsString()));
		for (Map.Entry<String, JsonElement> value : JsonParser.parseString(System.getProperty("agent.nodeData", "{}"))
				.getAsJsonObject().entrySet()) {
			node().add(value.getKey(), value.getValue());
		}
	}

	/** The agent's data of this web application, shared by its services. */
	static synchronized AgentData of(ServletContext context) {
		AgentData agent = (AgentData) context.getAttribute(AgentData.class.getName());
		if (agent == null) {
			try {
				agent = new AgentData();
			} catch (Exception e) {
				throw new IllegalStateException("The agent's data cannot be read", e);
			}
			context.setAttribute(AgentData.class.getName(), agent);
		}
		return agent;
	}

	/** The node of the chosen type. */
	JsonObject node() {
		return data.getAsJsonObject("nodes").getAsJsonObject(String.valueOf(uiType));
	}

	/** The node's list of the given name, made empty where the data has none. */
	JsonArray list(String name) {
		if (!node().has(name)) {
			node().add(name, new JsonArray());
		}
		return node().getAsJsonArray(name);
	}

	/** Appends an entry to the node's activity log, as the agent does for each job it runs. */
	synchronized void addActivity(String message) {
		JsonObject entry = new JsonObject();
		entry.addProperty("time", System.currentTimeMillis());
		entry.addProperty("message", message);
		list("activityLog").add(entry);
	}

	/** Starts a backup of the node. It runs for the node's "backupSeconds". */
	synchronized void startBackup(long jobType, String backupType, String jobName) {
		JsonObject job = new JsonObject();
		job.addProperty("jobID", System.currentTimeMillis());
		job.addProperty("jobType", jobType);
		job.addProperty("backupType", backupType);
		job.addProperty("jobName", jobName);
		job.addProperty("status", "Running");
		job.addProperty("progress", 0);
		job.addProperty("startTime", System.currentTimeMillis());
		list("jobs").add(job);
		addActivity(backupType + " backup \"" + jobName + "\" started.");
	}

	/**
	 * Brings the node's backups up to now: a running one gets its progress, and one whose time has
	 * run out ends, adding a recovery point, an entry to the backup history and to the activity log.
	 */
	synchronized void runBackups() {
		long now = System.currentTimeMillis();
		long duration = node().get("backupSeconds").getAsLong() * 1000;
		JsonObject summary = node().getAsJsonObject("summary");
		for (Iterator<JsonElement> jobs = list("jobs").iterator(); jobs.hasNext();) {
			JsonObject job = jobs.next().getAsJsonObject();
			long elapsed = now - job.get("startTime").getAsLong();
			job.addProperty("progress", Math.min(100, elapsed * 100 / duration));
			if (elapsed >= duration) {
				jobs.remove();
				job.addProperty("status", "Successful");
				job.addProperty("endTime", now);
				list("backupHistory").add(job);
				String backupType = job.get("backupType").getAsString();
				String count = "Full".equals(backupType) ? "fullBackupCount" : "incrementalBackupCount";
				summary.addProperty(count, summary.get(count).getAsInt() + 1);
				summary.addProperty("recoveryPointCount", summary.get("recoveryPointCount").getAsInt() + 1);
				summary.addProperty("lastBackupTime", now);
				summary.addProperty("lastBackupType", backupType);
				summary.addProperty("lastBackupStatus", "Successful");
				addActivity(backupType + " backup \"" + job.get("jobName").getAsString() + "\" completed.");
			}
		}
	}

	/**
	 * The value of the given type read from the data: a model is filled through its setters, and
	 * keys that it has no setter for go into its properties.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static <T> T bind(JsonElement json, Type type) {
		if (json == null || json.isJsonNull()) {
			return null;
		}
		if (type instanceof ParameterizedType) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement element : json.getAsJsonArray()) {
				list.add(bind(element, ((ParameterizedType) type).getActualTypeArguments()[0]));
			}
			return (T) list;
		}
		Class<?> c = (Class<?>) type;
		if (c == String.class) return (T) json.getAsString();
		if (c == Integer.class || c == int.class) return (T) Integer.valueOf(json.getAsInt());
		if (c == Long.class || c == long.class) return (T) Long.valueOf(json.getAsLong());
		if (c == Boolean.class || c == boolean.class) return (T) Boolean.valueOf(json.getAsBoolean());
		if (c == Double.class || c == double.class) return (T) Double.valueOf(json.getAsDouble());
		if (c == Date.class) return (T) new Date(json.getAsLong());
		if (c.isEnum()) return (T) Enum.valueOf((Class<Enum>) c, json.getAsString());
		if (c == Object.class) return (T) plain(json);
		try {
			T model = (T) c.getConstructor().newInstance();
			for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
				Method setter = setter(c, entry.getKey());
				if (setter != null) {
					setter.invoke(model, AgentData.<Object>bind(entry.getValue(), setter.getGenericParameterTypes()[0]));
				} else {
					((BaseModelData) model).set(entry.getKey(), plain(entry.getValue()));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot read a " + c.getName() + " from " + json, e);
		}
	}

	private static Method setter(Class<?> c, String key) {
		for (Method method : c.getMethods()) {
			if (method.getName().equalsIgnoreCase("set" + key) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		return null;
	}

	/** A property value: text, whole number, number, flag or list of these. */
	private static Object plain(JsonElement json) {
		if (json.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement element : json.getAsJsonArray()) {
				list.add(plain(element));
			}
			return list;
		}
		JsonPrimitive value = json.getAsJsonPrimitive();
		if (value.isBoolean()) return value.getAsBoolean();
		if (value.isString()) return value.getAsString();
		double number = value.getAsDouble();
		if (number != Math.rint(number)) return number;
		if (number == (int) number) {
			return Integer.valueOf((int) number);
		}
		return Long.valueOf((long) number);
	}
}
