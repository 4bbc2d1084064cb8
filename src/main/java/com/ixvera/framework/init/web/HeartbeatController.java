/*
 * Health check that answers both "/heartbeat" and "/heartbeat.do" with the body "success"; the
 * ".do" form delegates to heartbeat.
 */
package com.ixvera.framework.init.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 健康检查
 */
@Controller
@RequestMapping("/")
public class HeartbeatController {
    @RequestMapping("heartbeat.do")
    @ResponseBody
    public Object heartbeatByDo(){
        return heartbeat();
    }
    @RequestMapping("heartbeat")
    @ResponseBody
    public Object heartbeat(){
        return "success";
    }
}
