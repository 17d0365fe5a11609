package com.taltelin.commons.boot.autoconfigure.distribution;

import com.taltelin.commons.boot.autoconfigure.UnitTestingCondition;
import com.taltelin.commons.distribution.MockStoreDistributionServiceConfigurationSupport;
import com.taltelin.commons.distribution.mock.dao.StoreDistributionMemoryDao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * Auto configuration class that uses an in-memory dao for testing without requiring calls to the web service.
 * <p>
 * 
 * Requires the property taltelin.distribution.auto property in your application.properties to be set to 'true' (which is
 * the default setting) in order to work and is only enabled when running as part of unit tests.
 * </p>
 */
@Configuration
@ConditionalOnClass(StoreDistributionMemoryDao.class)
@ConditionalOnProperty(prefix = "taltelin.distribution", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(UnitTestingCondition.class)
public class MockStoreDistributionServiceAutoConfiguration extends MockStoreDistributionServiceConfigurationSupport {

}
