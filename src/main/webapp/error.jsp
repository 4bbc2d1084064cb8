<%@ page contentType="text/html;charset=UTF-8" isErrorPage="true" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>${exception.message}</p>
</body>
</html>
