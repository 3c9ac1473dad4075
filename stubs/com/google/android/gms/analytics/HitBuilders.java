/*
 * Keeps event fields under protocol keys; build returns a copy later setters don't change.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders: an event hit's fields under the protocol's names.
 */
public class HitBuilders
{
	public static class EventBuilder
	{
		private final Map<String, String> _params = new LinkedHashMap<String, String>();

		public EventBuilder()
		{
			_params.put("&t", "event");
		}

		public EventBuilder setCategory(String category)
		{
			_params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action)
		{
			_params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label)
		{
			_params.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value)
		{
			_params.put("&ev", Long.toString(value));
			return this;
		}

		public Map<String, String> build()
		{
			return new LinkedHashMap<String, String>(_params);
		}
	}
}
