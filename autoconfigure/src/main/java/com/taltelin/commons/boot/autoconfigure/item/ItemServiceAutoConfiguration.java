/*
 * Provides the item service configuration with two sets of web service endpoint parameters: one
 * for item data and one for item authorization. Each set is built from required environment
 * properties under taltelin.item.data.ws.client.* and taltelin.item.auth.ws.client.*. The class
 * only applies when CaseItemWsDao is on the classpath, taltelin.item.auto is true or unset, and
 * NonUnitTestingCondition matches.
 */
package com.taltelin.commons.boot.autoconfigure.item;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.item.ItemServiceConfigurationSupport;
import com.taltelin.commons.item.config.WebServiceEndPointParameters;
import com.taltelin.commons.item.dao.ws.CaseItemWsDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Auto-Configuration} for the {@link CaseItemWsDao} and
 * {@link ItemService}.
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following must be in <i>spring.factories</i> :
 * <pre>
 * org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *  com.taltelin.commons.boot.autoconfigure.item.ItemServiceAutoConfiguration
 */
@Configuration
@ConditionalOnClass(CaseItemWsDao.class)
@ConditionalOnProperty(prefix = "taltelin.item", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(NonUnitTestingCondition.class)
public class ItemServiceAutoConfiguration extends ItemServiceConfigurationSupport {

    /**
     * Spring fills this field after the constructor runs, so the two builder methods must not be
     * called from a constructor; at that point env is still null and they would throw a
     * NullPointerException.
     */
    @Autowired
    protected Environment env;

    /**
     * getRequiredProperty throws IllegalStateException for a missing key, so if any of the seven
     * data keys is absent, startup fails instead of producing parameters with gaps.
     */
    protected WebServiceEndPointParameters getItemDataWebServiceEndPointParameters() {
        return WebServiceEndPointParameters.webServiceEndPointParameters()
                .endPoint(env.getRequiredProperty("taltelin.item.data.ws.client.endpoint"))
                .username(env.getRequiredProperty("taltelin.item.data.ws.client.username"))
                .password(env.getRequiredProperty("taltelin.item.data.ws.client.password"))
                .version(env.getRequiredProperty("taltelin.item.data.ws.client.version"))
                .logicalId(env.getRequiredProperty("taltelin.item.data.ws.client.logical-id"))
                .componentId(env.getRequiredProperty("taltelin.item.data.ws.client.component-id"))
                .systemEnvironmentCode(env.getRequiredProperty("taltelin.item.data.ws.client.system-environment-code"))
                .build();
    }

    /**
     * This has the same shape as the data method but reads the auth keys, so the data and auth
     * endpoints can each have their own address, credentials and identifiers.
     */
    protected WebServiceEndPointParameters getItemAuthWebServiceEndPointParameters() {
        return WebServiceEndPointParameters.webServiceEndPointParameters()
                .endPoint(env.getRequiredProperty("taltelin.item.auth.ws.client.endpoint"))
                .username(env.getRequiredProperty("taltelin.item.auth.ws.client.username"))
                .password(env.getRequiredProperty("taltelin.item.auth.ws.client.password"))
                .version(env.getRequiredProperty("taltelin.item.auth.ws.client.version"))
                .logicalId(env.getRequiredProperty("taltelin.item.auth.ws.client.logical-id"))
                .componentId(env.getRequiredProperty("taltelin.item.auth.ws.client.component-id"))
                .systemEnvironmentCode(env.getRequiredProperty("taltelin.item.auth.ws.client.system-environment-code"))
                .build();
    }

}
