/*
 * Converts between Calendar values and SQL timestamps for an iBATIS type handler. Reading prefers
 * the column's timestamp and falls back to parsing the column's text through valueOf, while
 * writing turns a Calendar into a Timestamp and a null parameter into a SQL null.
 */
package com.fennobex.sql.sqlmap.mssql;

import com.ibatis.sqlmap.client.SqlMapException;
import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;
import com.fennobex.util.DateUtil;
import com.fennobex.util.TextFormat;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CalendarHandlerCallback implements TypeHandlerCallback {
	public Object getResult(ResultGetter getter) throws SQLException {
		if (getter == null) {
			return null;
		}
		try {
			Date date = getter.getTimestamp();
			if (date != null) {
				// A new Calendar in the default zone is set from the timestamp's millisecond
				// value, so the instant is kept.
				Calendar ret = Calendar.getInstance();
				ret.setTimeInMillis(date.getTime());
				return ret;
			} else {
				// A null timestamp does not end the read: the column's text is parsed instead, and
				// valueOf returns null when that text is null too.
				return valueOf(getter.getString());
			}
		} catch (Throwable e) {
			// Any Throwable from the timestamp read, not only SQLException, leads to the same text
			// fallback.
			return valueOf(getter.getString());
		}

	}

	public void setParameter(ParameterSetter setter, Object parameter)
			throws SQLException {
		if (parameter == null) {
			// A null parameter is sent as a SQL null of type DATE.
			setter.setNull(java.sql.Types.DATE);
		} else {
			Calendar calendar = (Calendar) parameter;
			Timestamp timestamp = new Timestamp(calendar.getTime().getTime());
			setter.setTimestamp(timestamp);
		}
	}

	public Object valueOf(String s) {
		try {
			if (s == null) {
				return null;
			} else {
				// The formats run from three fraction digits down to none, so text with 0 to 3
				// fraction digits can be matched.
				String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss.SSS",
						"yyyy-MM-dd HH:mm:ss.SS",
						"yyyy-MM-dd HH:mm:ss.S", 
						"yyyy-MM-dd HH:mm:ss" };

				Date date = DateUtil.parseDate(s, formats);
				return TextFormat.getCalendar(date);
			}
		} catch (ParseException e) {
			// Parse failures become an unchecked SqlMapException, so callers of getResult see this
			// exception rather than a SQLException.
			throw new SqlMapException(
					"Error parsing default null value date.  Format must be 'yyyy-MM-dd HH:mm:ss.SSS'. Cause: "
							+ e);
		}
	}
}
