package com.obralor.leancare.crm.entity.mydesktop.serviceadapter;

import com.obralor.leancare.crm.entity.communication.CommunicationType;

/**
 * Lets entity-side code look up a site's communication type by code without depending on a
 * service implementation.
 */
public interface CommunicationTypeServiceAdapter {

	/**
	 * The site's type with the given CommunicationCode ordinal, or null if there is none.
	 */
	CommunicationType getCommunicationType(Integer siteId, Integer communicationCode);

}
