/*
 * Health check that writes "success" for every HTTP method, since it overrides service rather than
 * doGet or doPost.
 */
package com.ixvera.framework.init.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 健康检查
 */
public class HeartbeatServlet extends HttpServlet {
    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.getWriter().write("success");
    }
}
