/*
 * Stand-in for com.taltelin.commons.reporting.servlets.ReportPdfServlet of the maker's reporting library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.reporting.servlets;

import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A renderer is not rebuilt: a GET is answered with a plain line naming this servlet.
 */
public class ReportPdfServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("text/plain");
        response.getWriter().println("ReportPdfServlet");
    }
}
