package com.obralor.leancare.crm;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the CRM back end: loads its context and the schedule of the background workflows, and stays up
 * until the process is stopped.
 */
public class CrmMain {

	public static void main(String[] args) throws InterruptedException {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-crm.xml",
				"applicationContext-schedule.xml");
		context.registerShutdownHook();
		Thread.currentThread().join();
	}
}
