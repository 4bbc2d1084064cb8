/*
 * Subscribes the root web context, once refreshed, to a Redis channel named after the servlet
 * context path, and runs each received job on its own thread. A message that deserializes to a
 * RemoteJob names an AbstractShceduleRemote bean, whose doExecute gets the shared RedisTemplate,
 * the job and the address stored in the servlet context under "__appAddr__". Other message types
 * are ignored, and lookup failures are only logged.
 */
package com.ixvera.framework.init.listener;

import com.ixvera.appmanage.entity.RemoteJob;
import com.ixvera.framework.cache.queue.DefaultMessageDelegate;
import com.ixvera.framework.init.quartz.AbstractShceduleRemote;

import java.io.Serializable;

import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.listener.adapter.MessageListenerAdapter;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

@Component
public class QuartzListener implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger LOG = LoggerFactory.getLogger(QuartzListener.class);
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private RedisMessageListenerContainer redisContainer;
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Refreshes of contexts that have a parent, or that are not web contexts, are skipped, so
        // a child context does not register a second listener.
        if (event.getApplicationContext().getParent() == null && event.getApplicationContext() instanceof WebApplicationContext) {
            final WebApplicationContext webApplicationContext = (WebApplicationContext) event.getApplicationContext();
            // Read once here and captured by the delegate; if it is null or empty, doExecute
            // rejects every job.
            String appAddr = (String) webApplicationContext.getServletContext().getAttribute("__appAddr__");
            ServletContext ctx = webApplicationContext.getServletContext();
            // Every slash is removed, so "/app" gives "app" and "/a/b" gives "ab".
            final String serviceName = ctx.getContextPath().replaceAll("/", "");
            MessageListenerAdapter messageListenerAdapter = new MessageListenerAdapter(new DefaultMessageDelegate() {
                public void handleMessage(Serializable message, String channel) {
                    if(message instanceof RemoteJob){
                        RemoteJob remoteJob = (RemoteJob) message;
                        try {
                            // Throws if no bean has this name or it is not an
                            // AbstractShceduleRemote; the catch below only logs it.
                            AbstractShceduleRemote abstractShceduleRemote = webApplicationContext.getBean(remoteJob.getExecTaskName(),AbstractShceduleRemote.class);
                            // doExecute blocks, polling until the job ends, so it runs on a new
                            // thread instead of inside this handler.
                            ExecuteJob executeJob  = new ExecuteJob(abstractShceduleRemote,redisTemplate,remoteJob,appAddr);
                            executeJob.start();
                        }catch (Exception e){
                            LOG.warn(" 远程调用定时任务异常! "+e.getMessage());
                        }
                    }

                }
            });
            // The body is read with Java serialization so RemoteJob objects arrive intact, and the
            // channel name is read as a plain string.
            messageListenerAdapter.setSerializer(new JdkSerializationRedisSerializer());
            messageListenerAdapter.setStringSerializer(new StringRedisSerializer());
            // The adapter is built by hand, not as a bean, so its initialization is called
            // directly before registering it.
            messageListenerAdapter.afterPropertiesSet();
            // For context path "/app" this is "__schedule_job_prefix__.app".
            redisContainer.addMessageListener(messageListenerAdapter,new ChannelTopic("__schedule_job_prefix__."+serviceName));
        }
    }
    class ExecuteJob extends Thread{
        private AbstractShceduleRemote abstractShceduleRemote;
        private RedisTemplate redisTemplate;
        private RemoteJob remoteJob;
        private String addr;
        public ExecuteJob(AbstractShceduleRemote abstractShceduleRemote,RedisTemplate redisTemplate,RemoteJob remoteJob,String addr){
            this.abstractShceduleRemote = abstractShceduleRemote;
            this.redisTemplate = redisTemplate;
            this.remoteJob = remoteJob;
            this.addr = addr;
        }

        @Override
        public void run() {
            try {
                abstractShceduleRemote.doExecute(redisTemplate,remoteJob,addr);
            }catch (Exception e){
                LOG.warn(" 远程调用定时任务异常! "+e.getMessage());
            }
        }
    }
}
