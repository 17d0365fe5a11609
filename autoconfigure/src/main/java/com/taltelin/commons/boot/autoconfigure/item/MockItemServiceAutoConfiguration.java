package com.taltelin.commons.boot.autoconfigure.item;

import com.taltelin.commons.boot.autoconfigure.UnitTestingCondition;
import com.taltelin.commons.item.MockItemServiceConfigurationSupport;
import com.taltelin.commons.item.mock.dao.CaseItemMemoryDao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Auto-Configuration} for the {@link CaseItemMemoryDao} and
 * {@link ItemService}.
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following must be in <i>spring.factories</i> :
 * <pre>
 * org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *  com.taltelin.commons.boot.autoconfigure.item.MockItemServiceAutoConfiguration
 */
@Configuration
@ConditionalOnClass(CaseItemMemoryDao.class)
@ConditionalOnProperty(prefix = "taltelin.item", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(UnitTestingCondition.class)
public class MockItemServiceAutoConfiguration extends MockItemServiceConfigurationSupport {

}
