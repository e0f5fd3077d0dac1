/*
 * Sends and receives JMS messages on one queue through lazily created, cached connection objects.
 * The constructor resolves the connection factory and queue through JNDIUtil.lookup; getReceiver
 * and getSender create their session on demand, which creates the connection on demand, and each
 * is reused until close. send and receive start the connection before using it, and close releases
 * everything so the next call rebuilds it.
 */
package com.fennobex.util;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class MessageQueue implements Serializable {
	private String factoryName, queueName;
	private QueueConnection connection;
	private QueueConnectionFactory connectionFactory;
	private Queue queue;
	private QueueSession session;
	private QueueReceiver receiver;
	private QueueSender sender;
	public MessageQueue(String factoryName, String queueName)
		throws JMSException {
			this.factoryName = factoryName;
			this.queueName = queueName;
			// Lookup failures here arrive as UnsupportedOperationException from JNDIUtil rather
			// than JMSException, and these types get no retry with a toggled name.
			this.connectionFactory = (QueueConnectionFactory)JNDIUtil.lookup(this.factoryName, QueueConnectionFactory.class);
			this.queue = (Queue)JNDIUtil.lookup(this.queueName, Queue.class);

	}
	/**
	 * Closes in dependency order, producers first and the connection last, nulling each field so
	 * later getters build fresh objects.
	 */
	public void close() throws JMSException {
		if (sender != null) {
			sender.close();
			sender = null;
		}
		if (receiver != null) {
			receiver.close();
			receiver = null;
		}		
		if (session != null) {
			session.close();
			session = null;
		}
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
	public QueueConnection getConnection() throws JMSException {
		if (connection == null) {
			connection = connectionFactory.createQueueConnection();
		}
		return connection;
	}
	public QueueReceiver getReceiver() throws JMSException {
		if (receiver == null) {
			receiver = getSession().createReceiver(queue);
		}
		return receiver;
	}
	public QueueSender getSender() throws JMSException {
		if (sender == null) {
			sender = getSession().createSender(queue);
		}
		return sender;
	}
	public QueueSession getSession() throws JMSException {
		if (session == null) {
			// The session is non-transacted with automatic acknowledgement, so each message counts
			// as acknowledged once receive returns it.
			session = getConnection().createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		}
		return session;
	}
	public TextMessage newTextMessage(String message) throws JMSException {
		TextMessage msg = getSession().createTextMessage();
		msg.setText(message);
		return msg;
	}
	public Message receive(long waitTime) throws JMSException {
		// Delivery to the receiver needs a started connection; starting one that is already
		// started has no effect under JMS.
		getConnection().start();
		// Zero or negative waitTime polls and returns null at once if no message is waiting; a
		// positive value waits up to that many milliseconds and returns null on timeout.
		if (waitTime <= 0) {
			return getReceiver().receiveNoWait();
		} else {
			return getReceiver().receive(waitTime);
		}
	}
	public void send(Message msg) throws JMSException {
		getConnection().start();
		getSender().send(msg);
	}
}
