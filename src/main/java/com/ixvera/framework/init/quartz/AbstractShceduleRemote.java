/*
 * Runs a subclass's execute on a worker thread and reports progress to a Redis list keyed by the
 * job's handler name. doExecute first checks the job's exec address against the app address, then
 * pushes "beginJob", starts the worker, pushes its thread state every ten seconds while it lives,
 * and pushes "endJob" after it terminates. If execute throws, the worker pushes an exception
 * message first. The calling thread stays blocked for the whole run.
 */
package com.ixvera.framework.init.quartz;

import com.ixvera.appmanage.entity.RemoteJob;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.StringUtils;

/**
 * 分布式集群定时器
 *
 * 远程调用定时任务
 */
public abstract class AbstractShceduleRemote {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractShceduleRemote.class);
    /**
     * 任务执行
     */
    protected abstract void execute(String json);

    /**
     * 验证服务是否与调用服务匹配
     */
    private boolean verification(RemoteJob remoteJob, String appAddr){
        // A substring match: any appAddr containing execAddr passes.
        if(StringUtils.isEmpty(appAddr) || appAddr.indexOf(remoteJob.getExecAddr())==-1){
            return false;
        }
        return true;
    }

    /**
     * 任务开始执行
     */
    private void before(RedisTemplate redisTemplate, RemoteJob remoteJob){
        try {
            redisTemplate.opsForList().leftPush(remoteJob.getHandlerName(), "beginJob");
            // The one-day expiry is set only at the start; later pushes keep it, so the list goes
            // a day after the job began.
            redisTemplate.expire(remoteJob.getHandlerName(),1, TimeUnit.DAYS);
        }catch (Exception e){
            LOG.warn("发送任务任务执行开始消息失败! "+e.getMessage());
        }
    }

    /**
     * 任务监测
     */
    public void doExecute(RedisTemplate redisTemplate,RemoteJob remoteJob,String appAddr){
        if(!verification(remoteJob,appAddr)){
            return;
        }
        before(redisTemplate,remoteJob);
        Execute execute = new Execute(this,redisTemplate,remoteJob,remoteJob.getParamsJson());
        // Naming the worker after the handler name ties it to its Redis list in thread dumps.
        execute.setName(remoteJob.getHandlerName());
        execute.start();
        // With ten-second polling, "endJob" can trail the real end by up to that long; a failed
        // sleep is logged and the loop goes on.
        while(execute.isAlive() || !execute.getState().equals(Thread.State.TERMINATED)){
            sendState(redisTemplate,remoteJob,execute.getState().toString());
            try {
                Thread.sleep(10*1000);
            }catch (Exception e){
                LOG.warn("任务监控主线程休眠失败! ");
            }
        }
        after(redisTemplate,remoteJob);
    }

    private void sendState(RedisTemplate redisTemplate, RemoteJob remoteJob, String message){
        try {
            redisTemplate.opsForList().leftPush(remoteJob.getHandlerName(), message);
        }catch (Exception e){
            LOG.warn("发送任务任务执行中状态消息失败! "+e.getMessage());
        }
    }

    /**
     * 任务执行结束
     */
    private void after(RedisTemplate redisTemplate, RemoteJob remoteJob){
        try {
            redisTemplate.opsForList().leftPush(remoteJob.getHandlerName(), "endJob");
        }catch (Exception e){
            LOG.warn("发送任务任务执行结束消息失败! "+e.getMessage());
        }
    }
    /**
     * Runs execute with the job's params JSON and reports a failure to the same list through the
     * outer sendState.
     */
    class Execute extends Thread{
        private AbstractShceduleRemote abstractShceduleRemote;
        private RedisTemplate redisTemplate;
        private RemoteJob remoteJob;
        private String json;
        public Execute(AbstractShceduleRemote abstractShceduleRemote,RedisTemplate redisTemplate,RemoteJob remoteJob,String json){
            this.abstractShceduleRemote = abstractShceduleRemote;
            this.redisTemplate = redisTemplate;
            this.remoteJob = remoteJob;
            this.json = json;
        }

        @Override
        public void run() {
            try {
                abstractShceduleRemote.execute(json);
            }catch (Exception e){
                sendState(redisTemplate,remoteJob,"exception: 定时任务执行异常退出! message: "+e.getMessage());
                LOG.warn("定时任务执行异常退出!"+e.getMessage());
            }
        }
    }
}
