/*
 * Runs MessageQueue against an in-VM ActiveMQ broker with no persistence and no JMX, with the
 * connection factory and queue bound in a mock naming context. The test sends and receives through
 * the queue, closes it, and does the same again on the same object.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.*;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class MessageQueueTest {
  static BrokerService broker = new BrokerService();

  @BeforeClass
  public static void start() throws Exception {
    broker.setBrokerName("mq5");
    broker.setPersistent(false);
    broker.setUseJmx(false);
    broker.start();
    SimpleNamingContextBuilder b = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    // create=false makes clients connect to the started broker instead of creating another one.
    b.bind("jms/QCF5", new ActiveMQConnectionFactory("vm://mq5?create=false"));
    b.bind("jms/Q5", new ActiveMQQueue("q5"));
  }

  @AfterClass
  public static void stop() throws Exception {
    broker.stop();
  }

  @Test
  public void sendReceiveCloseReuse() throws Exception {
    MessageQueue q = new MessageQueue("jms/QCF5", "jms/Q5");
    // The queue starts empty, so receive(0) returns null.
    assertNull(q.receive(0));
    for (String s : new String[] {"a", "b"}) {
      q.send(q.newTextMessage(s));
      assertEquals(s, ((TextMessage) q.receive(5000)).getText());
      // After close the next round sends again, so the same MessageQueue is usable after close().
      q.close();
    }
  }
}
