/*
 * Drives the job scheduler end to end: each test writes job definitions as XML into a temporary
 * file, loads them through SchedulerBuilder with a SimpleFactory, and triggers passes with
 * execute() or run(). Every job uses the Count action, which appends its "p" parameter to the
 * shared RUNS list and throws when that parameter starts with "f". Failures go to the MON monitor,
 * which records their messages in ERR. reset() clears both lists and captures the test thread
 * before every test, so each test sees only its own runs and errors.
 */
package com.fennobex.sjob;

import static org.junit.Assert.*;

import com.fennobex.util.XMLUtil;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import org.jdom.Element;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SchedulerTest {
	/**
	 * Keeps runs in arrival order; it is synchronized because in multi-thread mode worker threads
	 * add to it concurrently.
	 */
	static final List<String> RUNS = Collections.synchronizedList(new ArrayList<String>());
	static final List<String> ERR = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * The thread Count compares against to tell runs made on the test thread from runs made on
	 * other threads.
	 */
	static Thread main;
	/**
	 * Window covering the whole day, so the time-of-day check never holds these jobs back.
	 */
	static final String ALL = "start='0000' end='2359'";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	public static class Count implements JobAction {
		public void setContext(JobContext c) {}
		public void prepare(Job job) {}
		public void execute(Job job) throws Exception {
			String p = job.getProperty("p");
			// A "*" suffix marks a run made off the test thread, e.g. "mt*".
			RUNS.add(Thread.currentThread() == main ? p : p + "*");
			if (p.startsWith("f")) throw new Exception(p);
		}
	}

	static final Monitor MON = new Monitor() {
		public void error(Throwable t) {
			// Adding comes first, so exactly the second error throws; the run() test waits for
			// this Error with message "end" after f1 and f2 have failed.
			if (ERR.add(t.getMessage()) && ERR.size() == 2) throw new Error("end");
		}
		public void debug(String s) {}
		public void info(String s) {}
		public void print(String s) {}
		public void println(String s) {}
	};

	@Before public void reset() {
		RUNS.clear();
		ERR.clear();
		main = Thread.currentThread();
	}

	/**
	 * iv carries the <interval> attributes plus the tag's closing '>' and its body, so ALL + ">60"
	 * yields <interval start='0000' end='2359'>60</interval>; null leaves the plan without an
	 * interval.
	 */
	static String job(String id, String type, String iv) {
		return "<job id='" + id + "' name='" + id + "' action='" + Count.class.getName() + "'><parameter name='p'>" + id
			+ "</parameter><plan type='" + type + "'>" + (iv == null ? "" : "<interval " + iv + "</interval>") + "</plan></job>";
	}

	/**
	 * Wraps the jobs in a <job-define> root, writes them as UTF-8 to a new temp file and returns
	 * its path for loadPlan or PlanXmlDAO.
	 */
	String file(String... jobs) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), ("<job-define>" + String.join("", jobs) + "</job-define>").getBytes("UTF-8"));
		return f.getPath();
	}

	Scheduler load(boolean multi, String... jobs) throws Exception {
		Scheduler s = SchedulerBuilder.getScheduler(new SimpleFactory(), MON, multi);
		s.loadPlan(file(jobs));
		return s;
	}

	/**
	 * Midnight n days before today as yyyyMMddHHmmss; a negative n gives a future date, e.g.
	 * daysAgo(-2) is two days ahead.
	 */
	static String daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -n);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "000000";
	}

	@Test public void eachTypeRunsByItsPlan() throws Throwable {
		// The hour twelve hours from now, so the "off" window never contains the current time;
		// e.g. at 15:20, h is 3 and the window is 0300 to 0359.
		int h = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
		String off = String.format("start='%02d00' end='%02d59'", h, h);
		Scheduler s = load(false, job("once", "ONCE", null), job("day", "EACHDAY_ONCE", ALL + ">"),
			job("by", "BY_TIMES", ALL + ">60"), job("m2", "MULTIDAY_TIMES", ALL + " days='1' date='" + daysAgo(2) + "'>"),
			job("m1", "MULTIDAY_TIMES", ALL + " days='1' date='" + daysAgo(1) + "'>"), job("off", "BY_TIMES", off + ">1"),
			job("offday", "EACHDAY_ONCE", off + ">"), job("mf", "MULTIDAY_TIMES", ALL + " days='1' date='" + daysAgo(-2) + "'>"));
		// Two passes in a row: off and offday are outside their window, mf starts in the future
		// and m1 is not due, while the rest run once; the second pass finds nothing due.
		s.execute();
		s.execute();
		assertEquals(Arrays.asList("once", "day", "by", "m2"), RUNS);
		// Plans come back in file order, so p[1], p[2] and p[3] are day, by and m2.
		Plan[] p = s.getPlans();
		Calendar y = Calendar.getInstance();
		y.add(Calendar.DATE, -1);
		// A last run yesterday makes the once-a-day job due again today.
		p[1].setLastOccurTime(y.getTime());
		// Sixty-one seconds back is past by's interval of 60, so by and m2 run again; later, 30
		// seconds back is not, and the count stays at seven.
		Date d = new Date(System.currentTimeMillis() - 61000);
		p[2].setLastOccurTime(d);
		p[3].setLastOccurTime(d);
		s.execute();
		assertEquals(Arrays.asList("once", "day", "by", "m2", "day", "by", "m2"), RUNS);
		p[2].setLastOccurTime(new Date(System.currentTimeMillis() - 30000));
		s.execute();
		assertEquals(7, RUNS.size());
	}

	@Test(timeout = 10000) public void failureReachesMonitorAndNextPassGoesOn() throws Exception {
		main = Thread.currentThread();
		Scheduler s = load(false, job("f1", "ONCE", null), job("ok", "ONCE", null), job("f2", "ONCE", null));
		try {
			// run() keeps passing jobs to Count in file order until the monitor's Error escapes on
			// the second failure.
			s.run();
			fail();
		} catch (Error e) {
			assertEquals("end", e.getMessage());
		}
		assertEquals(Arrays.asList("f1", "ok", "f2"), RUNS);
		assertEquals(Arrays.asList("f1", "f2"), ERR);
	}

	@Test public void multiThreadRunsOnOtherThreads() throws Throwable {
		Scheduler s = load(true, job("mt", "ONCE", null), job("fm", "ONCE", null));
		s.execute();
		// Workers finish asynchronously, so this polls up to 200 times 25 ms (5 s) until both runs
		// and the error have arrived.
		for (int i = 0; i < 200 && (RUNS.size() < 2 || ERR.isEmpty()); i++) Thread.sleep(25);
		// Compared as sets because worker order isn't fixed; both entries carry "*", showing
		// neither ran on the test thread.
		assertEquals(new HashSet<String>(Arrays.asList("mt*", "fm*")), new HashSet<String>(RUNS));
		assertEquals(Arrays.asList("fm"), ERR);
	}

	@Test public void daoRejectsBadPlans() throws Exception {
		// Each definition breaks one rule: missing interval, hour 24, minute 60, empty count, zero
		// days, a date without time, a non-digit date and 30 February.
		String[] bad = { job("a", "EACHDAY_ONCE", null), job("a", "BY_TIMES", "start='2400' end='2359'>5"),
			job("a", "EACHDAY_ONCE", "start='0000' end='1260'>"), job("a", "BY_TIMES", ALL + ">"),
			job("a", "MULTIDAY_TIMES", ALL + " days='0'>"), job("a", "MULTIDAY_TIMES", ALL + " days='1' date='20120101'>"),
			job("a", "MULTIDAY_TIMES", ALL + " days='1' date='201201011830ab'>"),
			job("a", "MULTIDAY_TIMES", ALL + " days='1' date='20120230183000'>") };
		for (String b : bad)
			try {
				new PlanXmlDAO(file(b)).getPlan();
				fail(b);
			} catch (Exception e) {
				// The message must name the job as "#a" or quote the bad time; (?s) lets .* span
				// line breaks.
				assertTrue(b, e.getMessage().matches("(?s).*(#a|'2400'|'1260').*"));
			}
	}

	@Test public void setPlanItemChangesTheXml() throws Exception {
		Element root = XMLUtil.loadRootElement(file(job("a", "ONCE", null), job("b", "EACHDAY_ONCE", ALL + ">")));
		// The DAO works on the in-memory root, so setPlanItem edits that element rather than a
		// file.
		PlanXmlDAO dao = new PlanXmlDAO(root);
		Plan p = dao.getPlan()[1];
		p.setType(Plan.BY_TIMES);
		p.setStartTime("0800");
		p.setEndTime("1730");
		p.setInterval(30);
		p.getJob().setName("nb");
		dao.setPlanItem(p);
		// Serialising root and parsing the text again proves the changes reached the XML, not just
		// the Plan object.
		Plan[] q = new PlanXmlDAO(XMLUtil.getRootElement(XMLUtil.buildText(root))).getPlan();
		// Type codes 0 and 2 come from ONCE and BY_TIMES; the "p" parameter survives the rewrite
		// untouched.
		assertEquals("0 a,2 nb 0800 1730 30 b", q[0].getType() + " " + q[0].getJob().getName() + "," + q[1].getType() + " "
			+ q[1].getJob().getName() + " " + q[1].getStartTime() + " " + q[1].getEndTime() + " " + q[1].getInterval()
			+ " " + q[1].getJob().getProperty("p"));
		p.setType(Plan.MULTIDAY_TIMES);
		p.setIntervalDays(3);
		p.setFirstRunTime(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240305091530"));
		dao.setPlanItem(p);
		q = new PlanXmlDAO(XMLUtil.getRootElement(XMLUtil.buildText(root))).getPlan();
		assertEquals(3, q[1].getIntervalDays());
		// The first run time round-trips to the second, since the XML date keeps seconds.
		assertEquals(p.getFirstRunTime(), q[1].getFirstRunTime());
	}
}
